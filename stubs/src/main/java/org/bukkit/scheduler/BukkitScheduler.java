// Stand-in for Bukkit's BukkitScheduler: runs tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Long> dueTicks = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long currentTick;

	//Runs the task once, that many ticks later
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		dueTicks.add(currentTick + delay);
		tasks.add(task);
	}

	//Runs that many ticks; on each, the tasks that fall due run
	public void runTicks(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (int t = 0; t < tasks.size(); t++) {
				if (dueTicks.get(t) <= currentTick) {
					dueTicks.remove(t);
					tasks.remove(t--).run();
				}
			}
		}
	}
}
