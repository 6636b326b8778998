// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory;

/**
 * A player's inventory: slots 0-8 the hotbar, 9-35 the rest, 36-39 boots to helmet, 40 the off
 * hand. (Bukkit declares the equipment members here itself; this stand-in takes them from
 * EntityEquipment.)
 */
public interface PlayerInventory extends Inventory, EntityEquipment
{
}
