// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class EntityTeleportEvent extends EntityEvent
{
	private final Location from;
	private final Location to;

	public EntityTeleportEvent(Entity what, Location from, Location to)
	{
		super(what);
		this.from = from;
		this.to = to;
	}

	public Location getFrom()
	{
		return from;
	}

	public Location getTo()
	{
		return to;
	}
}
