// Stand-in for the Minecraft server, the host program that runs TrollToll: not rebuilt, only a plain server
// with one world, its players, the plug-ins it enables (Essentials first) and their scheduled tasks.
package org.bukkit;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File folder;
	private final StringBuilder output = new StringBuilder();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<String, Player> known = new LinkedHashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();

	//A server in a folder that holds plugins/
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
		enable(new Essentials(), "Essentials");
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
			players.add(new OfflinePlayer(name, online.get(name)));
		}
		return players.toArray(new OfflinePlayer[0]);
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}
}
