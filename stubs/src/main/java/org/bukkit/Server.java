// Stand-in for Bukkit's Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only six of Bukkit Server's many methods.
 */
public interface Server {
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	Messenger getMessenger();
	Collection<? extends Player> getOnlinePlayers();
	int broadcastMessage(String message);
	void shutdown();
}
