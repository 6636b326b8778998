// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory;

/**
 * Where an entity wears or holds an item.
 */
public enum EquipmentSlot
{
	HAND, OFF_HAND, FEET, LEGS, CHEST, HEAD
}
