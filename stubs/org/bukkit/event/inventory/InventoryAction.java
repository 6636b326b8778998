// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.inventory;

public enum InventoryAction
{
	PICKUP_ALL, SWAP_WITH_CURSOR, MOVE_TO_OTHER_INVENTORY
}
