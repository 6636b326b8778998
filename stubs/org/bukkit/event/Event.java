// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event;

/**
 * Something that happens on the server and is handed to the listeners registered for its class.
 */
public abstract class Event
{
	public String getEventName()
	{
		return getClass().getSimpleName();
	}
}
