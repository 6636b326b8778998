// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Runs plug-in tasks on server ticks. Task ids start at 1. */
public interface BukkitScheduler
{
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task);

	void cancelTask(int taskId);
}
