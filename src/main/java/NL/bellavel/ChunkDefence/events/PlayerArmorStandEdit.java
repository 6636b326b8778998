/*
 * Stops players without the build bypass permission from taking or placing items on armor stands,
 * in the arena world or in all worlds when protection covers them all.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class PlayerArmorStandEdit implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerArmorStandManipulateEvent(PlayerArmorStandManipulateEvent event) {
		// The protect-all-worlds setting is checked first, so the arena world is only compared
		// when that setting is off.
		if (ConfigData.getInstance().getProtectAllWorlds() || ArenaManager.getArenaWorld().equals(event.getPlayer().getWorld())) {
			if (!event.getPlayer().hasPermission("chunkdefence.bypass.build")) {
				event.setCancelled(true);
			}
		}
	}
}
