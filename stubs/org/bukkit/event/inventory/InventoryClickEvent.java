// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent
{
	private final int rawSlot;
	private final ClickType click;

	/**
	 * Bukkit also takes a slot type and inventory action; this stub keeps neither.
	 */
	public InventoryClickEvent(InventoryView view, int slot, ClickType click)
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
