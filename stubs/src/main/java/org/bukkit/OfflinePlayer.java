// Stand-in for Bukkit's OfflinePlayer: a player who ever joined, online or not.
package org.bukkit;

public class OfflinePlayer {
	private final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
