// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.structure;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.block.structure.Mirror;
import org.bukkit.block.structure.StructureRotation;
import org.bukkit.util.BlockVector;

/** Blocks saved from a world, to be placed again. */
public interface Structure
{
	BlockVector getSize();

	void place(Location location, boolean includeEntities, StructureRotation rotation, Mirror mirror, int palette, float integrity, Random random);
}
