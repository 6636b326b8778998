// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

/** A living entity that can target another. */
public interface Mob extends LivingEntity, org.bukkit.loot.Lootable
{
	void setTarget(LivingEntity target);

	LivingEntity getTarget();
}
