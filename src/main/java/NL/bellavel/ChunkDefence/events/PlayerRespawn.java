/*
 * Sends respawning players to the configured spawn when teleport-on-join is enabled or the player
 * is in the arena world. If no spawn is set, the player is told so instead.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawn implements Listener {

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		if (ConfigData.getInstance().getTeleportOnJoin() || ArenaManager.getArenaWorld().equals(e.getPlayer().getWorld())) {
			// Without a configured spawn, the respawn location chosen by the server is left
			// unchanged.
			if (ConfigData.getInstance().getSpawn_location() == null) {
				Messages.sendMessage(e.getPlayer(), "spawn.not-set");
			} else {
				e.setRespawnLocation(ConfigData.getInstance().getSpawn_location());
			}
		}
	}

}
