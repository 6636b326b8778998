// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface ProtocolManager
{
	void addPacketListener(PacketAdapter listener);

	void removePacketListeners(Plugin plugin);

	void sendServerPacket(Player receiver, PacketContainer packet);

	PacketContainer createPacket(PacketType type);
}
