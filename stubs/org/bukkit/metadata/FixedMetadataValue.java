// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/** A metadata value that stays as it was set. */
public class FixedMetadataValue implements MetadataValue
{
	private final Object value;

	public FixedMetadataValue(Plugin owningPlugin, Object value)
	{
		this.value = value;
	}

	@Override
	public int asInt()
	{
		return value instanceof Number n ? n.intValue() : Integer.parseInt(String.valueOf(value));
	}

	@Override
	public String asString()
	{
		return value == null ? "" : value.toString();
	}
}
