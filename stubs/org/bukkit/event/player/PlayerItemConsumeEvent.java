// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The item is consumed when the event is not cancelled; setItem changes what is consumed (the
 * held item is then replaced by the given one, null meaning nothing).
 */
public class PlayerItemConsumeEvent extends PlayerEvent
{
	private ItemStack item;

	public PlayerItemConsumeEvent(Player player, ItemStack item)
	{
		super(player);
		this.item = item;
	}

	public ItemStack getItem()
	{
		return item;
	}

	public void setItem(ItemStack item)
	{
		this.item = item;
	}
}
