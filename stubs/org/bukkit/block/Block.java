// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/** One block of a world. */
public interface Block
{
	World getWorld();

	Location getLocation();

	Material getType();

	void setType(Material type);

	BlockData getBlockData();

	boolean isEmpty();

	Block getRelative(BlockFace face);
}
