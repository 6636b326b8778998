// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.enchantments;

/**
 * An enchantment, known by its Bukkit name ("LUCK" is luck of the sea).
 */
public enum Enchantment
{
	LUCK
}
