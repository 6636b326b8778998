// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.generator;

/** How a new world's chunks are made; this base makes none (an empty world). */
public abstract class ChunkGenerator
{
}
