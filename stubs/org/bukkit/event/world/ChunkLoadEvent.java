// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.world;

import org.bukkit.Chunk;

public class ChunkLoadEvent extends WorldEvent
{
	private final Chunk chunk;

	public ChunkLoadEvent(Chunk chunk, boolean newChunk)
	{
		super(chunk.getWorld());
		this.chunk = chunk;
	}

	public Chunk getChunk()
	{
		return chunk;
	}
}
