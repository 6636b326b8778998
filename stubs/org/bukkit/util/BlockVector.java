// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.util;

/** A vector of whole block coordinates. */
public class BlockVector extends Vector
{
	public BlockVector(int x, int y, int z)
	{
		super(x, y, z);
	}
}
