// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.block;

/** The biomes the plug-in and its config name. */
public enum Biome
{
	JUNGLE
}
