// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event
{
	protected Block block;

	public BlockEvent(Block block)
	{
		this.block = block;
	}

	public Block getBlock()
	{
		return block;
	}
}
