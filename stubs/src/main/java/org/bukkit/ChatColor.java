// Stand-in for Bukkit's ChatColor: the colours TrollToll uses, each written as '§' and its code.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
