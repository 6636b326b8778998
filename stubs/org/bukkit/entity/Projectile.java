// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

/** A thrown or shot entity. */
public interface Projectile extends Entity
{
}
