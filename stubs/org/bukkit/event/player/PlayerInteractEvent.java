// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent
{
	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	private final EquipmentSlot hand;

	/**
	 * The clicked face is ignored in this stub, whereas Bukkit keeps it for getBlockFace.
	 */
	public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace, EquipmentSlot hand)
	{
		super(who);
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
		this.hand = hand;
	}

	public Action getAction()
	{
		return action;
	}

	public ItemStack getItem()
	{
		return item;
	}

	public Block getClickedBlock()
	{
		return clickedBlock;
	}

	public EquipmentSlot getHand()
	{
		return hand;
	}
}
