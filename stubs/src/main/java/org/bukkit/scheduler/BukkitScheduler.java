// Stand-in for the Bukkit API: the server's clock in ticks, and the tasks due at a tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(long due, Runnable runnable) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	/** Runs the task once the clock has gone delay ticks (at least one). */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(currentTick + Math.max(1, delay), task));
	}

	/** Moves the clock on tick by tick, running each task when it falls due. */
	public void advance(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.due() <= currentTick) {
					tasks.remove(task);
					task.runnable().run();
				}
			}
		}
	}
}
