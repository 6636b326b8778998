// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent
{
	public BlockBreakEvent(Block theBlock, Player player)
	{
		super(theBlock);
	}
}
