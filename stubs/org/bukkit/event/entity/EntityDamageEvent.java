// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent
{
	public EntityDamageEvent(Entity damagee)
	{
		super(damagee);
	}
}
