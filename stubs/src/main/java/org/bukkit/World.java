// Stand-in for Bukkit's World: its blocks, each one object that reads and writes the world live, and its time of day.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final Map<String, Block> blocks = new HashMap<>();
	private long time;

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		// Any value is kept; Bukkit's time stays within 0 to 23999.
		this.time = time;
	}
}
