// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol.reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of one type in a packet, by index (null when never written).
 */
public class StructureModifier<T>
{
	private final Map<Integer, T> values = new HashMap<>();

	public T read(int fieldIndex)
	{
		return values.get(fieldIndex);
	}

	public StructureModifier<T> write(int fieldIndex, T value)
	{
		values.put(fieldIndex, value);
		return this;
	}
}
