// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.persistence;

public interface PersistentDataHolder
{
	PersistentDataContainer getPersistentDataContainer();
}
