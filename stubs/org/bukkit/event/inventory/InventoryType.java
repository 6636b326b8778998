// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.inventory;

/**
 * The kinds of inventory and their sizes.
 */
public enum InventoryType
{
	DROPPER(9), HOPPER(5);

	/**
	 * What part of a view a slot belongs to.
	 */
	public enum SlotType
	{
		CONTAINER
	}

	private final int size;

	InventoryType(int size)
	{
		this.size = size;
	}

	public int getDefaultSize()
	{
		return size;
	}
}
