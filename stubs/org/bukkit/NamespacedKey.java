// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

import java.util.Locale;
import java.util.Objects;

import org.bukkit.plugin.Plugin;

/**
 * A "namespace:key" identifier, e.g. the plug-in's tag for its display entities.
 */
public final class NamespacedKey
{
	private final String namespace;
	private final String key;

	public NamespacedKey(String namespace, String key)
	{
		this.namespace = namespace.toLowerCase(Locale.ROOT);
		this.key = key.toLowerCase(Locale.ROOT);
	}

	public NamespacedKey(Plugin plugin, String key)
	{
		this(plugin.getName(), key);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof NamespacedKey other && other.namespace.equals(namespace) && other.key.equals(key);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(namespace, key);
	}
}
