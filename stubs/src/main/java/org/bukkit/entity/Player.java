// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Declares sendPluginMessage itself, not through Bukkit's PluginMessageRecipient.
 */
public interface Player extends Entity, CommandSender {
	void sendPluginMessage(Plugin source, String channel, byte[] message);
}
