// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import java.util.Set;
import org.bukkit.plugin.Plugin;

/**
 * Receives the packets of the listed types that the players send.
 */
public abstract class PacketAdapter
{
	protected Plugin plugin;
	private final Set<PacketType> types;

	public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, PacketType... types)
	{
		this(plugin, types);
	}

	public PacketAdapter(Plugin plugin, PacketType... types)
	{
		this.plugin = plugin;
		this.types = Set.of(types);
	}

	public void onPacketReceiving(PacketEvent event)
	{
	}

	public Plugin getPlugin()
	{
		return plugin;
	}

	public Set<PacketType> getTypes()
	{
		return types;
	}
}
