// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

public interface Skeleton extends Mob
{
}
