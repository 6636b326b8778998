/*
 * Teleports a player to the configured shop location, either as the player-only "shop" subcommand
 * or through a public static helper that other code can call directly. Players in an arena with an
 * active wave are refused unless they hold the teleport bypass permission.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.waves.WaveController;

import org.bukkit.entity.Player;

public class ShopTeleportCmd extends SubCommand
{
	@Override
	String getCommand()
	{
		return "shop";
	}

	@Override
	String getDescription()
	{
		return "Teleport to the shop";
	}

	@Override
	String getPermission()
	{
		return "chunkdefence.shop";
	}

	@Override
	boolean playerOnly()
	{
		return true;
	}

	@Override
	void onCommand(Player player, String[] args)
	{
		teleport(player);
	}

	public static void teleport(Player player) {
		Arena arena = ArenaManager.getInstance().getArena(player);

		if (arena != null) {
			WaveController wc = arena.getWaveController();
			// The unbraced nested if means the bypass permission is only checked during an active
			// wave; no arena or no wave controller skips straight to the location check.
			if (wc != null && wc.isInWave())
				if (!player.hasPermission("chunkdefence.bypass.teleport")) {
					Messages.sendMessage(player, "shop.location.during-wave");
					return;
				}
		}

		if (ConfigData.getInstance().getShop_location() != null)
		{
			player.teleport(ConfigData.getInstance().getShop_location());
			Messages.sendMessage(player, "shop.location.welcome");
		}
		else
			Messages.sendMessage(player, "shop.location.not-set");
	}
}
