// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

import org.bukkit.entity.Entity;

/** A 16 x 16 column of a world. */
public interface Chunk
{
	World getWorld();

	Entity[] getEntities();
}
