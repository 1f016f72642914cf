// Stand-in for the Minecraft server, the host program that runs TrollToll: not rebuilt, only a plain server
// with one world, its players, the plug-ins it enables (Essentials first) and their scheduled tasks.
// It loads plugins/*.jar as a real server does and takes typed lines (see the README); messages to players are printed as [name] text.
package org.bukkit;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.api.Economy;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.Door;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final StringBuilder output = new StringBuilder();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<String, Player> known = new LinkedHashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();

	//A server in a folder that holds plugins/
	public Server(File folder) {
		this.folder = folder;
		new File(folder, "plugins").mkdirs();
		Bukkit.server = this;
		enable(new Essentials(), "Essentials");
	}

	//Starts in the current folder, loads plugins/*.jar, then takes lines until stop or the end of input
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			System.out.print(server.line(line));
		}
		System.out.print(server.line("stop"));
	}

	//Loads a plug-in jar, or a folder of its classes: reads its plugin.yml, creates its main class and enables it
	@SuppressWarnings("unchecked")
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Object> pluginCommands = (Map<String, Object>) description.get("commands");
		if (pluginCommands != null) {
			for (String name : pluginCommands.keySet()) commands.put(name, plugin);
		}
		enable(plugin, (String) description.get("name"));
	}

	private void enable(JavaPlugin plugin, String name) {
		plugin.init(this, new PluginDescriptionFile(name), new File(folder, "plugins/" + name));
		pluginManager.addPlugin(plugin);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	//Every player who ever joined, online ones too
	public OfflinePlayer[] getOfflinePlayers() {
		List<OfflinePlayer> players = new ArrayList<>();
		for (String name : known.keySet()) {
			players.add(new OfflinePlayer(name));
		}
		return players.toArray(new OfflinePlayer[0]);
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	//Takes one typed line and returns what it printed
	public String line(String line) {
		output.setLength(0);
		try {
			run(line.trim().split("\\s+"));
		} catch (Exception e) {
			output.append("error: ").append(e.getMessage()).append("\n");
		}
		return output.toString();
	}

	private void run(String[] words) throws Exception {
		switch (words[0]) {
		case "":
			break;
		case "join":
			if (!known.containsKey(words[1])) {
				known.put(words[1], new Player(words[1], world, output));
				Economy.setMoney(words[1], 0);
			}
			online.put(words[1], known.get(words[1]));
			break;
		case "quit":
			online.remove(player(online, words[1]).getName());
			break;
		case "op":
			player(known, words[1]).setOp(true);
			break;
		case "perm":
			player(known, words[1]).addPermission(words[2]);
			break;
		case "money":
			String name = player(known, words[1]).getName();
			if (words.length > 2) Economy.setMoney(name, Double.parseDouble(words[2]));
			output.append(name).append(" has ").append(Economy.getMoney(name)).append("\n");
			break;
		case "block":
			Block block = blockAt(words, 1);
			if (words.length > 4) {
				block.setType(Material.valueOf(words[4]));
				block.setData(words.length > 5 ? Byte.parseByte(words[5]) : 0);
			}
			output.append(block.getType()).append(" ").append(block.getData()).append("\n");
			break;
		case "look":
			player(online, words[1]).look(blockAt(words, 2), new Location(words.length > 5 ? Float.parseFloat(words[5]) : 0));
			break;
		case "click":
			click(player(online, words[1]));
			break;
		case "break":
			Player player = player(online, words[1]);
			BlockBreakEvent breakEvent = new BlockBreakEvent(player.getTargetBlock(null, 100), player);
			pluginManager.callEvent(breakEvent);
			if (!breakEvent.isCancelled()) {
				// Only the targeted block becomes air with data 0. Unlike Minecraft, breaking one
				// half of a door here leaves the other half standing.
				breakEvent.getBlock().setType(Material.AIR);
				breakEvent.getBlock().setData((byte) 0);
			}
			break;
		case "time":
			// World time changes only through this line. Unlike Minecraft, where time advances
			// every tick, a wait leaves it unchanged.
			world.setTime(Long.parseLong(words[1]));
			break;
		case "wait":
			// Ticks pass only on a wait line, so a scheduled task never runs by itself as it would
			// on a running Bukkit server.
			scheduler.runTicks(Long.parseLong(words[1]));
			break;
		case "stop":
			// Only onDisable is called. The plug-ins stay registered and lines are still taken,
			// whereas a Bukkit stop shuts the server down.
			for (JavaPlugin plugin : new ArrayList<>(pluginManager.getPlugins())) plugin.onDisable();
			break;
		default:
			if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("unknown line");
			String label = words[1].substring(1);
			JavaPlugin plugin = commands.get(label.toLowerCase());
			if (plugin == null) throw new IllegalArgumentException("unknown command " + label);
			// The boolean that onCommand returns is ignored. Bukkit would send the command's usage
			// from plugin.yml to the sender when it is false.
			plugin.onCommand(player(online, words[0]), new Command(), label, Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private Player player(Map<String, Player> players, String name) {
		Player player = players.get(name);
		if (player == null) throw new IllegalArgumentException("unknown player " + name);
		return player;
	}

	private Block blockAt(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	//A right-click; unless cancelled, a door, gate or trap door that a hand can move opens or shuts, a door by its bottom half
	private void click(Player player) throws Exception {
		Block block = player.getTargetBlock(null, 100);
		PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
		pluginManager.callEvent(event);
		MaterialData kind = block.getState().getData();
		if (event.isCancelled() || kind.getClass() == MaterialData.class || block.getType().name().startsWith("IRON")) return;
		if (kind instanceof Door && ((Door) kind).isTopHalf()) block = block.getRelative(BlockFace.DOWN);
		block.setData((byte) (block.getData() ^ 0x4));
	}
}
