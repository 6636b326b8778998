/*
 * Watches teleports of players who own or belong to an arena. Only teleports that cross the arena
 * boundary matter. During a running wave those are cancelled unless the player has the teleport
 * bypass permission. Otherwise, entering the arena sends a welcome message.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PlayerTeleport implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerTeleport(PlayerTeleportEvent event) {
		Arena arena = ArenaManager.getInstance().getArena(event.getPlayer());

		// A teleport with no destination cannot be checked against the arena bounds, so it is
		// ignored.
		if (arena == null || event.getTo() == null) return;

		final boolean fromInside = arena.isInsideArena(event.getFrom());
		final boolean toInside = arena.isInsideArena(event.getTo());
		// Moves that stay inside or stay outside the arena leave the boundary uncrossed and need
		// no handling.
		if ((fromInside && toInside) || (!fromInside && !toInside)) return;

		// Leaving and entering are both blocked mid-wave, since either one crosses the boundary.
		if (arena.getWaveController() != null && arena.getWaveController().isInWave() && !event.getPlayer().hasPermission("chunkdefence.bypass.teleport")) {
			Messages.sendMessage(event.getPlayer(), "wave.progress");
			event.setCancelled(true);
			return;
		}

		if (toInside) Messages.sendMessage(event.getPlayer(), "arena.welcome");
	}

}
