// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.block.data;

/** A block's kind and states, which ChunkDefence only hands back to the server (the stand-in keeps none). */
public interface BlockData
{
}
