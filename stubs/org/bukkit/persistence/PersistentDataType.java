// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.persistence;

/** How a value is kept in a persistent data container (the stand-in keeps each value as it is given). */
public interface PersistentDataType<T, Z>
{
	PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>()
	{
	};
}
