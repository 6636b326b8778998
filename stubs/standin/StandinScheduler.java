// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Tasks run by server ticks, repeating or once: a task due at tick n runs on the n-th call of tick().
 */
public class StandinScheduler implements BukkitScheduler
{
	private static final class Task
	{
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(Plugin plugin, Runnable runnable, long due, long period)
		{
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private long currentTick;
	private int nextId = 1;

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
	{
		tasks.put(nextId, new Task(plugin, task, currentTick + Math.max(1, delay), Math.max(1, period)));
		return nextId++;
	}

	/** Runs the task once, on the next tick. */
	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task)
	{
		tasks.put(nextId, new Task(plugin, task, currentTick + 1, 0));
		return nextId++;
	}

	@Override
	public void cancelTask(int taskId)
	{
		tasks.remove(taskId);
	}

	public void cancelTasks(Plugin plugin)
	{
		tasks.values().removeIf(task -> task.plugin == plugin);
	}

	/** One server tick: runs every task now due, in the order they were scheduled. */
	void tick()
	{
		currentTick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet()))
		{
			Task task = entry.getValue();
			if (task.due > currentTick || tasks.get(entry.getKey()) != task)
				continue;
			if (task.period == 0)
				tasks.remove(entry.getKey());
			else
				task.due += task.period;
			try
			{
				task.runnable.run();
			} catch (RuntimeException ex)
			{
				Out.line("console", "WARN Task #" + entry.getKey() + " for " + task.plugin.getName() + " generated an exception: " + ex);
				ex.printStackTrace();
			}
		}
	}
}
