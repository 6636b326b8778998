// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

/** Values kept on an entity under namespaced keys. */
public interface PersistentDataContainer
{
	<T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);

	<T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);
}
