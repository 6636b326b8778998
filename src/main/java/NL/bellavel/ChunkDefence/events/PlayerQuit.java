package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.gui.GuiManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerQuit(PlayerQuitEvent e) {
		// The player stays a member, so joining again brings it back into its arena.
		Arena arena = ArenaManager.getInstance().getArena(e.getPlayer());
		if (arena != null)
			arena.playerQuit(e.getPlayer());
		GuiManager.getInstance().closeInventory(e.getPlayer());
	}
}
