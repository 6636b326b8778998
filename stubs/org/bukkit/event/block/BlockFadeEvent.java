// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * A block fades or melts away. (Bukkit also passes the new BlockState, which nothing here reads.)
 */
public class BlockFadeEvent extends BlockEvent
{
	public BlockFadeEvent(Block block)
	{
		super(block);
	}
}
