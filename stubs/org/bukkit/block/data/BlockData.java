// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.block.data;

import org.bukkit.Material;

/** A block's kind and states (the stand-in keeps the kind only). */
public interface BlockData
{
	Material getMaterial();
}
