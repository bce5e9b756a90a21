// Stand-in for a Minecraft server: loads plugins/*.jar, ticks their tasks, reads console lines.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, Messenger, BukkitScheduler {
	public final File folder;
	public final Map<Command, CommandExecutor> executors = new HashMap<>();
	public boolean running = true;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long ticks;

	public StandInServer(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"));
		for (File jar : server.folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(jar.toURI().toURL());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (server.running) {
			server.tick();
			while (in.ready()) {
				server.console(in.readLine());
			}
			Thread.sleep(50);
		}
	}

	public Plugin load(URL jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar}, getClass().getClassLoader());
		Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Plugin plugin = (Plugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.onEnable();
		return plugin;
	}

	public void tick() {
		ticks++;
		for (int id = 0; id < tasks.size(); id++) {
			tasks.get(id).run();
		}
	}

	public void console(String line) throws Exception {
		String[] words = line.split(" +");
		StandInPlayer player = players.get(words[0]);
		if (words[0].equals("join")) {
			join(words[1], words.length > 2 ? words[2] : null);
		} else if (words[0].equals("hit")) {
			System.out.println("cancelled: " + hit(players.get(words[1]), players.get(words[2])));
		} else if (player != null && line.contains(" /")) {
			words = line.substring(line.indexOf('/') + 1).split(" +");
			for (Command command : executors.keySet()) {
				if (command.getName().equalsIgnoreCase(words[0])) {
					executors.get(command).onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			}
		}
	}

	public StandInPlayer join(String name, String permission) {
		players.put(name, new StandInPlayer(name, permission));
		return players.get(name);
	}

	public boolean hit(Player attacker, Player victim) throws Exception {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, victim);
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					// Calls every @EventHandler method with this event, ignoring parameter type
					// and priority; Bukkit matches the event type and orders handlers by priority.
					method.invoke(listener, event);
				}
			}
		}
		return event.isCancelled();
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public Messenger getMessenger() {
		return this;
	}

	public Collection<StandInPlayer> getOnlinePlayers() {
		return players.values();
	}

	public int broadcastMessage(String message) {
		System.out.println(message);
		players.values().forEach(player -> player.sendMessage(message));
		return players.size();
	}

	public void shutdown() {
		running = false;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Registers nothing, so sendPluginMessage accepts any channel; Bukkit throws for a channel not
	 * registered this way.
	 */
	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		long[] next = {ticks + Math.max(1, delay)};
		tasks.add(() -> {
			if (next[0] == ticks) {
				next[0] += period;
				task.run();
			}
		});
		// Ids are list positions counted from 1.
		return tasks.size();
	}

	public void cancelTask(int taskId) {
		// An unknown id throws here; Bukkit ignores it.
		tasks.set(taskId - 1, () -> {
		});
	}

	public static class StandInPlayer implements Player {
		public final List<String> messages = new ArrayList<>();
		private final String name;
		private final String permission;

		StandInPlayer(String name, String permission) {
			this.name = name;
			this.permission = permission;
		}

		public void sendMessage(String message) {
			messages.add(message);
			System.out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String node) {
			// Grants only the single node given at join; Bukkit players can hold many, plus
			// defaults.
			return node.equals(permission);
		}

		public void sendPluginMessage(Plugin source, String channel, byte[] message) {
			String text = channel + ":";
			try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
				while (in.available() > 0) {
					text += " " + in.readUTF();
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			sendMessage(text);
		}
	}
}
