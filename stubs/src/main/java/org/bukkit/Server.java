// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names, routes its
// commands, hands events to it through the plug-in manager and runs its scheduler. main() is
// the console start: it reads the host's lines from standard input and prints what players get
// and what the plug-in logs.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final String HELP = "commands: player NAME X Y Z [PERMISSION...] | cmd NAME COMMAND [ARGS...]"
			+ " | console COMMAND | respawn NAME | close X Y Z|PLAYER | tick N | block X Y Z | stop";

	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private JavaPlugin plugin;
	private Map<?, ?> commands;

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Reads plugin.yml from the plug-in's jar (or classes folder), makes the class that its main
	 * names and gives it the data folder pluginsFolder/name. onEnable is the caller's to call.
	 */
	public JavaPlugin loadPlugin(File file, File pluginsFolder) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<?, ?> description;
		try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
			description = new Yaml().load(reader);
		}
		String name = (String) description.get("name");
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(pluginsFolder, name), loader.findResource("config.yml"));
		return plugin;
	}

	/** Hands a command that plugin.yml declares to the plug-in, and shows its usage on false. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		// Only a command's own plugin.yml name matches here; Bukkit also routes the aliases that
		// plugin.yml lists for it.
		if (!commands.containsKey(words[0])) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// The usage text goes out as one message, with <command> left unreplaced; Bukkit
			// replaces <command> with the label, sends each line on its own and sends nothing for
			// an empty usage.
			sender.sendMessage(String.valueOf(((Map<?, ?>) commands.get(words[0])).get("usage")));
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server();
		World world = new World();
		Map<String, Player> players = new HashMap<>();
		JavaPlugin plugin = server.loadPlugin(new File(args[0]), new File("plugins"));
		plugin.onEnable();
		System.out.println(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] w = line.trim().split("\\s+");
			try {
				switch (w[0]) {
				case "player" -> players.put(w[1], new Player(w[1], new Location(world, Double.parseDouble(w[2]),
						Double.parseDouble(w[3]), Double.parseDouble(w[4])), Arrays.copyOfRange(w, 5, w.length)));
				case "cmd" -> server.dispatchCommand(players.get(w[1]), line.trim().split("\\s+", 3)[2]);
				case "respawn" -> server.getPluginManager().callEvent(new PlayerRespawnEvent(players.get(w[1])));
				case "close" -> server.getPluginManager().callEvent(new InventoryCloseEvent(w.length == 2
						? new Inventory(InventoryType.valueOf(w[1]), null)
						: ((Chest) world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).getState()).getInventory()));
				case "console" -> server.dispatchCommand(System.out::println, line.trim().split("\\s+", 2)[1]);
				case "tick" -> server.getScheduler().advance(Long.parseLong(w[1]));
				case "block" -> show(world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
				default -> System.out.println(HELP);
				}
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
		plugin.onDisable();
	}

	private static void show(Block block) {
		System.out.println("block: " + Material.getMaterial(block.getTypeId()) + " (" + block.getTypeId() + ")");
		if (block.getState() instanceof Chest chest) {
			for (int slot = 0; slot < chest.getInventory().getSize(); slot++) {
				if (chest.getInventory().getItem(slot) != null) {
					System.out.println("  slot " + slot + ": " + chest.getInventory().getItem(slot));
				}
			}
		}
	}
}
