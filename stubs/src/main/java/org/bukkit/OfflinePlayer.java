// Stand-in for Bukkit's OfflinePlayer: a player who ever joined, online or not.
package org.bukkit;

import org.bukkit.entity.Player;

public class OfflinePlayer {
	private final String name;
	private final Player player;

	public OfflinePlayer(String name, Player player) {
		this.name = name;
		this.player = player;
	}

	public String getName() {
		return name;
	}

	//The online player, null while offline
	public Player getPlayer() {
		return player;
	}
}
