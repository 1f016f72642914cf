// Stand-in for Bukkit's Player: an online player with his operator flag, permissions, the block he looks at and where he faces.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class Player implements CommandSender {
	private final String name;
	private final World world;
	private final StringBuilder output;
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	private Block target;
	private Location location = new Location(0);

	//Messages sent to the player are written to the server's output
	public Player(String name, World world, StringBuilder output) {
		this.name = name;
		this.world = world;
		this.output = output;
		target = world.getBlockAt(0, 0, 0);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		output.append("[").append(name).append("] ").append(message.replaceAll("\u00A7.", "")).append("\n");
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(Permission permission) {
		return permissions.contains(permission.getName());
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	//The block the player looks at; the transparent kinds and the distance are not used here
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		return target;
	}

	public void look(Block target, Location location) {
		this.target = target;
		this.location = location;
	}
}
