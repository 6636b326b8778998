// Stand-in for the host (ProtocolLib's manager inside the server): only what ChunkDefence and the runner use.
package standin;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Hands the packets a player sends to the listeners of their type (in the order they were added) and
 * shows a player the packets the server sends it: a sign editor prints the sign's lines.
 */
public class StandinProtocolManager implements ProtocolManager
{
	/** ProtocolLib's manager on the running server (ProtocolLibrary.getProtocolManager()). */
	public static StandinProtocolManager current;

	private final List<PacketAdapter> listeners = new ArrayList<>();
	private final Map<Player, BlockPosition> openSigns = new HashMap<>();

	@Override
	public void addPacketListener(PacketAdapter listener)
	{
		listeners.add(listener);
	}

	@Override
	public void removePacketListeners(Plugin plugin)
	{
		listeners.removeIf(listener -> listener.getPlugin() == plugin);
	}

	@Override
	public PacketContainer createPacket(PacketType type)
	{
		return new PacketContainer(type);
	}

	@Override
	public void sendServerPacket(Player receiver, PacketContainer packet)
	{
		if (packet.getType() != PacketType.Play.Server.OPEN_SIGN_EDITOR)
			return;
		BlockPosition position = packet.getBlockPositionModifier().read(0);
		openSigns.put(receiver, position);
		Out.line(receiver.getName(), "sign editor:");
		for (String line : ((StandinPlayer) receiver).getSignLines())
			Out.line(receiver.getName(), "  " + (line == null ? "" : line));
	}

	/**
	 * Where the sign editor last opened for the player stands (null when none was opened).
	 */
	public BlockPosition getOpenSign(Player player)
	{
		return openSigns.get(player);
	}

	/**
	 * The player sends a packet to the listeners of its type. As on a server, they get it on the
	 * network thread, not the main one; the runner waits till they are done.
	 */
	public void receive(Player sender, PacketContainer packet)
	{
		PacketEvent event = new PacketEvent(packet, sender);
		Thread network = new Thread(() -> {
			for (PacketAdapter listener : new ArrayList<>(listeners))
				if (listener.getTypes().contains(packet.getType()))
					listener.onPacketReceiving(event);
		}, "Netty Server IO");
		network.start();
		try
		{
			network.join();
		} catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
		}
	}
}
