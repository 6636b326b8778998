// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockBreakEvent extends BlockEvent implements Cancellable
{
	public BlockBreakEvent(Block theBlock, Player player)
	{
		super(theBlock);
	}
}
