// Stand-in for Bukkit's Action: what a player did in a PlayerInteractEvent.
package org.bukkit.event.block;

public enum Action {
	/**
	 * Only this action exists here; Bukkit's also has left clicks, air clicks and PHYSICAL.
	 */
	RIGHT_CLICK_BLOCK
}
