// Stand-in for Bukkit's BlockState: a block's kind and data as they were when taken.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.Door;
import org.bukkit.material.Gate;
import org.bukkit.material.MaterialData;
import org.bukkit.material.TrapDoor;

public class BlockState {
	private final Material type;
	private final byte data;

	public BlockState(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	//The data of the block's kind: a door, a fence gate, a trap door or any other block
	public MaterialData getData() {
		String name = type.name();
		if (name.endsWith("FENCE_GATE")) return new Gate(data);
		if (name.contains("DOOR")) return name.contains("TRAP") ? new TrapDoor(data) : new Door(data);
		// Any other block gives plain MaterialData; Bukkit gives subclasses such as Lever or
		// Chest.
		return new MaterialData(data);
	}
}
