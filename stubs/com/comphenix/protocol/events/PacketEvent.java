// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

public class PacketEvent
{
	private final PacketContainer packet;
	private final Player player;
	private boolean cancel;

	private PacketEvent(PacketContainer packet, Player player)
	{
		this.packet = packet;
		this.player = player;
	}

	public static PacketEvent fromClient(Object source, PacketContainer packet, Player client)
	{
		return new PacketEvent(packet, client);
	}

	public PacketContainer getPacket()
	{
		return packet;
	}

	public Player getPlayer()
	{
		return player;
	}

	public boolean isCancelled()
	{
		return cancel;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancel = cancel;
	}
}
