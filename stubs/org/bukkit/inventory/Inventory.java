// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Numbered slots of items. Empty slots hold null.
 */
public interface Inventory
{
	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	/**
	 * Fills matching stacks, then empty slots; returns what did not fit, keyed by argument index.
	 */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	int firstEmpty();

	void clear();
}
