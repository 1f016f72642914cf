// Stand-in for Bukkit's Gate, a fence gate: bit 0x4 marks it open.
package org.bukkit.material;

public class Gate extends MaterialData {
	public Gate(byte data) {
		super(data);
	}

	public boolean isOpen() {
		return (getData() & 0x4) != 0;
	}
}
