// Stand-in for Bukkit's Location: where a player faces (yaw 0 south, 90 west, 180 north, 270 east).
package org.bukkit;

public class Location {
	private final float yaw;

	public Location(float yaw) {
		this.yaw = yaw;
	}

	public float getYaw() {
		return yaw;
	}
}
