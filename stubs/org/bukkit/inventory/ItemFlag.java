// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory;

/**
 * What an item's tooltip leaves out.
 */
public enum ItemFlag
{
	HIDE_ENCHANTS, HIDE_ATTRIBUTES
}
