// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

public interface Creeper extends Mob
{
	void setExplosionRadius(int radius);

	void setPowered(boolean powered);
}
