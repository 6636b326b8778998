// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable
{
	private final double damage;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage)
	{
		super(damagee);
		this.damage = damage;
	}

	public double getDamage()
	{
		return damage;
	}

	public enum DamageCause
	{
		ENTITY_ATTACK, CUSTOM
	}
}
