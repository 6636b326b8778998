// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.inventory;

/**
 * The kinds of inventory (the host knows their sizes).
 */
public enum InventoryType
{
	DROPPER, HOPPER
}
