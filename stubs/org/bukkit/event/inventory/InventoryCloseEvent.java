// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends InventoryEvent
{
	public InventoryCloseEvent(InventoryView transaction)
	{
		super(transaction);
	}

	/** The player who closed the view. */
	public final HumanEntity getPlayer()
	{
		return transaction.getPlayer();
	}
}
