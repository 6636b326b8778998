// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory;

/**
 * Something that owns an inventory.
 */
public interface InventoryHolder
{
}
