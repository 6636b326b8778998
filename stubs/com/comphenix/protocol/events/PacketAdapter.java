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
	private final ListenerPriority priority;
	private final Set<PacketType> types;

	public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, PacketType... types)
	{
		this.plugin = plugin;
		this.priority = listenerPriority;
		this.types = Set.of(types);
	}

	public PacketAdapter(Plugin plugin, PacketType... types)
	{
		this(plugin, ListenerPriority.NORMAL, types);
	}

	public void onPacketReceiving(PacketEvent event)
	{
	}

	public Plugin getPlugin()
	{
		return plugin;
	}

	public ListenerPriority getPriority()
	{
		return priority;
	}

	public Set<PacketType> getTypes()
	{
		return types;
	}
}
