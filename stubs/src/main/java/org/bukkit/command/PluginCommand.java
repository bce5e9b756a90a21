// Stand-in for Bukkit's PluginCommand.
package org.bukkit.command;

import java.util.Map;

public final class PluginCommand extends Command {
	private final Map<Command, CommandExecutor> executors;

	public PluginCommand(String name, Map<Command, CommandExecutor> executors) {
		super(name);
		this.executors = executors;
	}

	public void setExecutor(CommandExecutor executor) {
		// Unlike Bukkit, kept in the server's map.
		executors.put(this, executor);
	}
}
