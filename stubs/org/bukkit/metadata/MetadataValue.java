// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.metadata;

/** A value a plug-in attached to something under a key. */
public interface MetadataValue
{
	int asInt();

	String asString();
}
