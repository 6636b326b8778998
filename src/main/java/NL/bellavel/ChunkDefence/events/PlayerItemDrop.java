/*
 * Cancels every item drop in protected worlds, with no permission bypass.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerItemDrop implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerItemDrop(PlayerDropItemEvent e) {
		// When all worlds are protected, drops are blocked everywhere, including outside arenas.
		if (ConfigData.getInstance().getProtectAllWorlds() || ArenaManager.getArenaWorld().equals(e.getPlayer().getWorld()))
			e.setCancelled(true);
	}

}
