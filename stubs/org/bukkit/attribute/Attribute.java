// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.attribute;

/**
 * The attributes of living entities and of item modifiers.
 */
public enum Attribute
{
	GENERIC_MAX_HEALTH, GENERIC_ATTACK_DAMAGE, GENERIC_LUCK
}
