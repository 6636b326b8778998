/*
 * Sets up a player joining the game world. The player's time is shifted, and they are sent either
 * to spawn with a welcome book or back into their arena. Their gamemode is forced unless they have
 * bypass permission, and then their stored data is loaded through the data manager.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.gui.Books;
import NL.bellavel.ChunkDefence.players.PlayerDataManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent e) {
		// When teleport-on-join is off, only players who log in already standing in the arena
		// world are handled.
		if (ConfigData.getInstance().getTeleportOnJoin() || ArenaManager.getArenaWorld().equals(e.getPlayer().getWorld()))
			playerJoin(e.getPlayer());
	}

	/**
	 * Handles logic for when a player joins.
	 *
	 * @param player The player that joined.
	 */
	public static void playerJoin(Player player) {

		// With relative set to true, the player's clock stays 12000 ticks, half a 24000-tick day,
		// ahead of the world's time.
		player.setPlayerTime(12000, true);


		Arena arena = ArenaManager.getInstance().getArena(player);
		if (arena == null) {
			// The teleport needs both a spawn location and a loaded world; otherwise the player
			// stays where they logged in.
			if (ConfigData.getInstance().getSpawn_location() != null && ConfigData.getInstance().getSpawn_location().getWorld() != null) {
				player.teleport(ConfigData.getInstance().getSpawn_location());
			}
			// The first-time message and the welcome book are shown even when no teleport
			// happened.
			Messages.sendMessage(player, "spawn.first-time");
			Books.openBook(player, "welcome");
		} else {
			arena.playerJoin(player);
			Messages.sendMessage(player, "spawn.welcome");
		}
		if (!player.hasPermission("chunkdefence.bypass.gamemode"))
			player.setGameMode(ConfigData.getInstance().getGamemode());

		// Runs last, after the arena and gamemode setup above.
		PlayerDataManager.getInstance().playerJoin(player.getUniqueId());
	}
}
