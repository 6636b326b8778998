// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;
import java.util.HashMap;
import java.util.Map;

/**
 * A packet's fields, reached by their type: each modifier reads and writes that packet's fields of
 * one type, by index.
 */
public class PacketContainer
{
	private final PacketType type;
	private final Map<Class<?>, StructureModifier<?>> fields = new HashMap<>();

	public PacketContainer(PacketType type)
	{
		this.type = type;
	}

	public PacketType getType()
	{
		return type;
	}

	@SuppressWarnings("unchecked")
	private <T> StructureModifier<T> fields(Class<T> fieldType)
	{
		return (StructureModifier<T>) fields.computeIfAbsent(fieldType, key -> new StructureModifier<T>());
	}

	public StructureModifier<Boolean> getBooleans()
	{
		return fields(Boolean.class);
	}

	public StructureModifier<String[]> getStringArrays()
	{
		return fields(String[].class);
	}

	public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions()
	{
		return fields(EnumWrappers.EntityUseAction.class);
	}

	public StructureModifier<BlockPosition> getBlockPositionModifier()
	{
		return fields(BlockPosition.class);
	}
}
