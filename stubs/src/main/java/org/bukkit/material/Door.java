// Stand-in for Bukkit's Door: bit 0x8 marks the top half, bit 0x4 of the bottom half an open door.
package org.bukkit.material;

public class Door extends MaterialData {
	public Door(byte data) {
		super(data);
	}

	public boolean isTopHalf() {
		return (getData() & 0x8) != 0;
	}

	public boolean isOpen() {
		return (getData() & 0x4) != 0;
	}
}
