// Stand-in for Bukkit's BukkitRunnable: a task for the scheduler.
package org.bukkit.scheduler;

/**
 * It has no runTask or cancel methods, unlike Bukkit's.
 */
public abstract class BukkitRunnable implements Runnable {
}
