// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

public class PacketEvent
{
	private final PacketContainer packet;
	private final Player player;

	public PacketEvent(PacketContainer packet, Player player)
	{
		this.packet = packet;
		this.player = player;
	}

	public PacketContainer getPacket()
	{
		return packet;
	}

	public Player getPlayer()
	{
		return player;
	}

	/** The stand-in server acts on no packet it receives, so there is nothing to hold back. */
	public void setCancelled(boolean cancel)
	{
	}
}
