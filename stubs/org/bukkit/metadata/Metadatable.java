// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.metadata;

import java.util.List;

/** Something plug-ins attach metadata values to. */
public interface Metadatable
{
	void setMetadata(String key, MetadataValue value);

	List<MetadataValue> getMetadata(String key);

	boolean hasMetadata(String key);
}
