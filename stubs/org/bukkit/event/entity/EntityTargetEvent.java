// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTargetEvent extends EntityEvent
{
	private final Entity target;

	public EntityTargetEvent(Entity entity, Entity target)
	{
		super(entity);
		this.target = target;
	}

	public Entity getTarget()
	{
		return target;
	}
}
