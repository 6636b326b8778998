// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent implements Cancellable
{
	private final int rawSlot;
	private final ClickType click;

	public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action)
	{
		super(view);
		this.rawSlot = slot;
		this.click = click;
	}

	public int getRawSlot()
	{
		return rawSlot;
	}

	public HumanEntity getWhoClicked()
	{
		return getView().getPlayer();
	}

	public ClickType getClick()
	{
		return click;
	}

	public boolean isShiftClick()
	{
		return click.isShiftClick();
	}
}
