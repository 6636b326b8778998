/*
 * Stops trees or other structures from growing out of trap blocks in protected worlds.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.traps.TrapManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.world.StructureGrowEvent;

public class StructureGrow implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onStructureGrow(StructureGrowEvent event) {
		if (ConfigData.getInstance().getProtectAllWorlds() || ArenaManager.getArenaWorld().equals(event.getWorld())) {
			// Only the block where growth starts is checked against the trap list.
			if (TrapManager.getInstance().getTrapBlock(event.getLocation().getBlock()) != null) {
				event.setCancelled(true);
			}
		}
	}

}
