// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {
	private final StandInServer server = (StandInServer) Bukkit.getServer();
	private final Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private final File file = new File(server.folder, description.get("name") + "/config.yml");
	private FileConfiguration config;

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			Object saved = null;
			try (FileReader in = new FileReader(file)) {
				saved = new Yaml().load(in);
			} catch (IOException e) {
				// none saved yet
			}
			config = new FileConfiguration(saved, new Yaml().load(getClass().getResourceAsStream("/config.yml")));
		}
		return config;
	}

	public void saveDefaultConfig() {
		file.getParentFile().mkdirs();
		try {
			Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		} catch (IOException e) {
			// already saved
		}
	}

	public PluginCommand getCommand(String name) {
		// Builds a new command on each call; Bukkit returns the one registered instance.
		return ((Map<?, ?>) description.get("commands")).containsKey(name) ? new PluginCommand(name, server.executors) : null;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
