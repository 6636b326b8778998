// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.inventory;

/**
 * The kinds of inventory and their sizes.
 */
public enum InventoryType
{
	CHEST(27, "Chest"), DISPENSER(9, "Dispenser"), DROPPER(9, "Dropper"), HOPPER(5, "Item Hopper"), CRAFTING(5, "Crafting"),
	PLAYER(41, "Player");

	/**
	 * What part of a view a slot belongs to.
	 */
	public enum SlotType
	{
		RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE, FUEL
	}

	private final int size;
	private final String title;

	InventoryType(int size, String title)
	{
		this.size = size;
		this.title = title;
	}

	public int getDefaultSize()
	{
		return size;
	}

	public String getDefaultTitle()
	{
		return title;
	}
}
