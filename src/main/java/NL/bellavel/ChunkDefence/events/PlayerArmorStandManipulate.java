/*
 * Cancels armor stand manipulation in protected worlds for players lacking the build bypass
 * permission, with the same rule as the armor stand edit listener.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class PlayerArmorStandManipulate implements Listener {
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
		if (ConfigData.getInstance().getProtectAllWorlds() || ArenaManager.getArenaWorld().equals(event.getPlayer().getWorld())) {
			if (!event.getPlayer().hasPermission("chunkdefence.bypass.build")) {
				event.setCancelled(true);
			}
		}
	}
	
}
