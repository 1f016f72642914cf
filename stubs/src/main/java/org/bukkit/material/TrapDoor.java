// Stand-in for Bukkit's TrapDoor: bit 0x4 marks it open.
package org.bukkit.material;

public class TrapDoor extends MaterialData {
	public TrapDoor(byte data) {
		super(data);
	}

	public boolean isOpen() {
		return (getData() & 0x4) != 0;
	}
}
