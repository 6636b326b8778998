// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

/** The kinds of entity. */
public enum EntityType
{
	PLAYER, DROPPED_ITEM, ARMOR_STAND, AREA_EFFECT_CLOUD, FIREWORK, ARROW, ZOMBIE, SKELETON, CREEPER, SLIME, PILLAGER,
	SPIDER, VINDICATOR, RAVAGER, PIGLIN_BRUTE, IRON_GOLEM
}
