package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerLoadEvent;

public class ServerLoad implements Listener {

	/**
	 * Runs once every world is loaded, after start-up and after a reload. The arenas, which need
	 * their worlds, are set up here, and players already online are handled as if they had just
	 * joined.
	 */
	@EventHandler
	public void onServerLoad(ServerLoadEvent e) {
		ArenaManager.getInstance();
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (ConfigData.getInstance().getTeleportOnJoin() || ArenaManager.getArenaWorld().equals(player.getWorld()))
				PlayerJoin.playerJoin(player);
		}
	}
}
