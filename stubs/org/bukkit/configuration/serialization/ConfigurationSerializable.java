// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * An object a configuration can store: serialize gives its values, and its class has a static
 * deserialize(Map) that builds it again.
 */
public interface ConfigurationSerializable
{
	Map<String, Object> serialize();
}
