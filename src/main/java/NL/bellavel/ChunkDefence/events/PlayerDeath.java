/*
 * Reacts to a player dying inside an arena. Mobs in the current wave are retargeted, and the
 * player's inventory is kept or dropped per gamemode. When no other player in the arena is still
 * playing, gamemode settings decide whether the arena is removed, the wave count reset, or the
 * current wave restarted.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.statistics.ScoreManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {
	/**
	 * MONITOR priority runs this after other plugins have finished with the death event.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerDeath(PlayerDeathEvent e) {
		Arena arena = ArenaManager.getInstance().getArena(e.getEntity());

		if(arena == null || arena.getWaveController() == null) return;

		// Between waves there is no wave data and no mob to retarget.
		if (arena.getWaveController().getWaveData() != null) arena.getWaveController().getWaveData().updateTargets(e.getEntity());

		// True when no other arena member is online, in the configured gamemode and inside the
		// arena; a player dying alone makes it true.
		boolean allDeath = arena.getOnlinePlayers().stream().noneMatch(onlinePlayer ->
				onlinePlayer != e.getEntity() &&
				onlinePlayer.getGameMode().equals(ConfigData.getInstance().getGamemode()) &&
				arena.isInsideArena(onlinePlayer.getLocation())
		);

		// Once the arena has been removed, the wave reset and restart below must not touch it, so
		// this flag skips them.
		boolean skip_waves = false;
		//Reset arena on death
		if (ConfigData.getInstance().isPlayerDeathResetArena(arena.getArenaData().getGamemode()) && allDeath) {
			ArenaManager.getInstance().removeArena(arena, false);
			e.getEntity().teleport(ConfigData.getInstance().getSpawn_location());
			e.getEntity().setBedSpawnLocation(ConfigData.getInstance().getSpawn_location(), true);
			skip_waves = true;
		}

		//Reset inventory on death
		if (ConfigData.getInstance().isPlayerDeathResetInventory(arena.getArenaData().getGamemode())) {
			e.setKeepInventory(false);
			Messages.sendMessage(e.getEntity(), "inventory.reset");
		} else e.setKeepInventory(true);

		//Reset waves on death
		if (!skip_waves && ConfigData.getInstance().isPlayerDeathResetWaves(arena.getArenaData().getGamemode()) && allDeath) {
			// Scores for the arena are dropped before the wave count goes back, so the reset run
			// is not recorded.
			ScoreManager.getInstance().removeArena(arena);
			arena.getArenaData().resetWave();
			arena.sendMessageToAll("wave.reset");
		}

		//Restart waves on death
		if (!skip_waves && ConfigData.getInstance().isPlayerDeathRestartWave(arena.getArenaData().getGamemode()) && allDeath) {
			arena.restartWave();
			arena.sendMessageToAll("wave.cancel");
		}
	}
}
