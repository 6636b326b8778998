// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

/** Asks the server for a world by name (Bukkit.createWorld). */
public class WorldCreator
{
	private final String name;
	private ChunkGenerator generator;

	public WorldCreator(String name)
	{
		this.name = name;
	}

	public String name()
	{
		return name;
	}

	public WorldCreator generator(ChunkGenerator generator)
	{
		this.generator = generator;
		return this;
	}

	public ChunkGenerator generator()
	{
		return generator;
	}

	public World createWorld()
	{
		return Bukkit.createWorld(this);
	}
}
