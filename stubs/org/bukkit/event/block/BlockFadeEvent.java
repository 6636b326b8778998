// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

/**
 * A block fades or melts away. (Bukkit also passes the new BlockState, which nothing here reads.)
 */
public class BlockFadeEvent extends BlockEvent implements Cancellable
{
	public BlockFadeEvent(Block block)
	{
		super(block);
	}
}
