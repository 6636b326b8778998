// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * What a player sees while an inventory is open: the top inventory, then the player's own. Raw
 * slots count the top inventory first, then the player's 27 storage slots and the hotbar.
 */
public abstract class InventoryView
{
	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public Inventory getInventory(int rawSlot)
	{
		if (rawSlot < 0 || rawSlot >= getTopInventory().getSize() + 36) return null;
		return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
	}

	public int convertSlot(int rawSlot)
	{
		int slot = rawSlot - getTopInventory().getSize();
		if (slot < 0) return rawSlot;
		return slot >= 27 ? slot - 27 : slot + 9;
	}

	public ItemStack getItem(int slot)
	{
		Inventory inventory = getInventory(slot);
		return inventory == null ? null : inventory.getItem(convertSlot(slot));
	}

	public void setItem(int slot, ItemStack item)
	{
		Inventory inventory = getInventory(slot);
		if (inventory != null) inventory.setItem(convertSlot(slot), item);
	}

	public final ItemStack getCursor()
	{
		return getPlayer().getItemOnCursor();
	}

	public final void setCursor(ItemStack item)
	{
		getPlayer().setItemOnCursor(item);
	}

	public final void close()
	{
		getPlayer().closeInventory();
	}
}
