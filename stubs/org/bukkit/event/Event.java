// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event;

/**
 * Something that happens on the server and is handed to the listeners registered for its class. The
 * cancelled flag is kept here for every event (Bukkit keeps it in each event class that can be cancelled).
 */
public abstract class Event
{
	private boolean cancelled;

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		cancelled = cancel;
	}
}
