// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityTargetEvent extends EntityEvent implements Cancellable
{
	private final Entity target;

	public EntityTargetEvent(Entity entity, Entity target, TargetReason reason)
	{
		super(entity);
		this.target = target;
	}

	public Entity getTarget()
	{
		return target;
	}

	public enum TargetReason
	{
		CLOSEST_PLAYER
	}
}
