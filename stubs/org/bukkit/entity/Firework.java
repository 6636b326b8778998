// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

/** A firework rocket. */
public interface Firework extends Entity
{
	FireworkMeta getFireworkMeta();

	void setFireworkMeta(FireworkMeta meta);
}
