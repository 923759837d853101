// Stand-in for the server that loads a Bukkit plug-in, which no reachable registry serves: it loads
// one plug-in jar, fires the join, quit, kick and death events and runs commands typed as lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Every broadcast and message goes to {@code out} as a line: "[broadcast] TEXT", "[to NAME] TEXT",
 * or the text alone for the console.
 */
public class StandInServer implements Server {
	private final File folder;
	private final Consumer<String> out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private JavaPlugin plugin;

	/** The console: it holds every permission and is no player. */
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.accept(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public StandInServer(File folder, Consumer<String> out) {
		this.folder = folder;
		this.out = out;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Loads the plug-in whose plugin.yml and classes the loader holds: builds its commands, creates
	 * its main class with the data folder plugins/NAME/ and enables it.
	 */
	public void load(ClassLoader loader) throws IOException, ReflectiveOperationException {
		PluginDescriptionFile description;
		try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
			if (stream == null) {
				throw new IOException("No plugin.yml");
			}
			description = new PluginDescriptionFile(stream);
		}
		// Only name, usage and permission are taken; unlike Bukkit, aliases declared in plugin.yml
		// are not registered.
		description.getCommands().forEach((name, entries) -> commands.put(name.toLowerCase(), new PluginCommand(name,
				(String) entries.get("usage"), (String) entries.get("permission"))));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** NAME joins holding exactly the given permissions; op sets only isOp(). */
	public Player join(String name, boolean op, String... permissions) {
		Set<String> granted = Set.copyOf(Arrays.asList(permissions));
		Player player = new Player() {
			public void sendMessage(String message) {
				out.accept("[to " + name + "] " + message);
			}

			// Unlike Bukkit, where an op also holds every permission whose default is op, only the
			// listed permissions count here.
			public boolean hasPermission(String permission) {
				return granted.contains(permission);
			}

			public boolean isOp() {
				return op;
			}

			public String getDisplayName() {
				return name;
			}
		};
		players.put(name, player);
		fire(new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game"));
		return player;
	}

	public void quit(String name) {
		fire(new PlayerQuitEvent(player(name), "\u00A7e" + name + " left the game"));
		players.remove(name);
	}

	public void kick(String name) {
		fire(new PlayerKickEvent(player(name), "\u00A7e" + name + " left the game"));
		players.remove(name);
	}

	public void death(String name) {
		fire(new PlayerDeathEvent(player(name), name + " died"));
	}

	public Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("No player " + name + " is online");
		}
		return player;
	}

	/** The sender types "/LABEL ARGS...": the arguments are the words after the label. */
	public void command(CommandSender sender, String line) {
		String[] words = line.trim().substring(1).split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void fire(PlayerEvent event) {
		pluginManager.callEvent(event);
		if (event.getMessage() != null && !event.getMessage().isEmpty()) {
			out.accept("[broadcast] " + event.getMessage());
		}
	}

	/** Runs the action of one typed line; returns false for stop. */
	public boolean run(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
			case "" -> { }
			case "stop" -> { return false; }
			case "join" -> {
				boolean op = words.length > 2 && words[2].equals("op");
				join(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
			}
			case "quit" -> quit(words[1]);
			case "kick" -> kick(words[1]);
			case "death" -> death(words[1]);
			default -> {
				if (words[0].startsWith("/")) {
					command(console, line);
				} else if (words.length > 1 && words[1].startsWith("/")) {
					command(player(words[0]), line.trim().substring(words[0].length()));
				} else {
					out.accept("Lines: join NAME [op] [PERMISSION ...], quit NAME, kick NAME, death NAME, NAME /LABEL ARGS, /LABEL ARGS, stop");
				}
			}
		}
		return true;
	}

	/** java -jar bukkit-stubs.jar PLUGIN.jar: the working directory is the server's folder. */
	public static void main(String[] args) throws Exception {
		PrintStream print = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		StandInServer server = new StandInServer(new File("."), print::println);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.run(line)) {
					break;
				}
			} catch (RuntimeException e) {
				print.println(e.getMessage());
			}
		}
		server.stop();
	}
}
