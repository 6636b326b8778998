// Stand-in for the Bukkit API (host): only the members ChunkDefence and the stand-in host call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/** A mob takes a living entity as its target. */
public class EntityTargetLivingEntityEvent extends EntityTargetEvent
{
	public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target)
	{
		super(entity, target);
	}

	@Override
	public LivingEntity getTarget()
	{
		return (LivingEntity) super.getTarget();
	}
}
