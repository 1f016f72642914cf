// Stand-in for Bukkit's Event, with the cancelling of its cancellable events.
package org.bukkit.event;

/**
 * Every event here can be cancelled; in Bukkit, only Cancellable ones.
 */
public class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
