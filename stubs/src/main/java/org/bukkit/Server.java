// Stand-in for a Minecraft server with the Bukkit API, written for StaffChat-Small from what its code calls;
// not Bukkit's or any server's code. It loads plugins by their plugin.yml, gives each its data folder, holds the
// online players, hands typed command lines to the commands' executors and disables its plugins on stop.
// It prints every message and sound that a player or the console receives. No worlds, events, scheduler or tab completion.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Player> players = new ArrayList<Player>();
	public final Sender console = new Sender("CONSOLE", true);

	/** A server in this folder, printing what senders receive on out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return Collections.unmodifiableList(players);
	}

	/** Loads the plugin whose plugin.yml the loader holds, gives it plugins/NAME/ as data folder and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IOException("no plugin.yml");
			}
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
				.getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public OnlinePlayer join(String name, boolean op, String... permissions) {
		OnlinePlayer player = new OnlinePlayer(name, op, permissions);
		players.add(player);
		return player;
	}

	/** Hands a typed line such as "/staff hello" to its command's executor, with the label and the arguments. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
	}

	/** Runs one line of the console: "join NAME [op] [PERMISSION ...]" or "NAME /COMMAND [ARGS ...]". */
	void type(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join") && words.length > 1) {
			boolean op = words.length > 2 && words[2].equals("op");
			join(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			CommandSender sender = words[0].equals("CONSOLE") ? console : player(words[0]);
			if (sender == null) {
				out.println(words[0] + " is not online");
			} else {
				dispatch(sender, line.trim().substring(words[0].length()));
			}
		} else if (!words[0].isEmpty()) {
			out.println("Type join NAME [op] [PERMISSION ...], NAME /COMMAND [ARGS ...] or stop");
		}
	}

	private Player player(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	/** Started in a server folder: loads every jar in ./plugins and reads the console's lines until stop. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.type(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	/** The console, or a player's side of the command sender: keeps and prints what it receives. */
	public class Sender implements CommandSender {
		private final String name;
		private final boolean op;
		private final Set<String> permissions = new HashSet<String>();
		public final List<String> received = new ArrayList<String>();

		Sender(String name, boolean op, String... permissions) {
			this.name = name;
			this.op = op;
			for (String permission : permissions) {
				this.permissions.add(permission.toLowerCase(Locale.ROOT));
			}
		}

		void receive(String text) {
			received.add(text);
			out.println("[" + name + "] " + text);
		}

		public void sendMessage(String message) {
			receive(message);
		}

		/** Ignores case; an op has every permission. */
		public boolean hasPermission(String permission) {
			return op || permissions.contains(permission.toLowerCase(Locale.ROOT));
		}

		public String getName() {
			return name;
		}

		public boolean isOp() {
			return op;
		}
	}

	public class OnlinePlayer extends Sender implements Player {
		private final Location location = new Location();

		OnlinePlayer(String name, boolean op, String... permissions) {
			super(name, op, permissions);
		}

		public Location getLocation() {
			return location;
		}

		public void playSound(Location at, Sound sound, float volume, float pitch) {
			receive("sound " + sound);
		}
	}
}
