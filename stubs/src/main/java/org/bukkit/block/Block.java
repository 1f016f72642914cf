// Stand-in for Bukkit's Block: a place in the world with its kind and data byte.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private byte data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public byte getData() {
		return data;
	}

	/**
	 * Only the byte is stored, whereas Bukkit's setData(byte) also applies physics to neighbouring
	 * blocks.
	 */
	public void setData(byte data) {
		this.data = data;
	}

	public BlockState getState() {
		return new BlockState(type, data);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}
}
