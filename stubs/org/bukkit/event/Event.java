// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event;

/**
 * Something that happens on the server and is handed to the listeners registered for its class. The
 * cancelled flag is kept here for every Cancellable event (Bukkit keeps it in each event class).
 */
public abstract class Event
{
	private boolean cancelled;

	public String getEventName()
	{
		return getClass().getSimpleName();
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		cancelled = cancel;
	}
}
