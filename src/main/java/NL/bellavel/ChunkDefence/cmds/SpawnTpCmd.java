/*
 * Player-only "spawn" subcommand, gated by chunkdefence.spawn, that teleports the sender to the
 * configured spawn location and confirms it, or reports that no spawn has been set when that
 * location is null.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.ConfigData;

import org.bukkit.entity.Player;

class SpawnTpCmd extends SubCommand
{
	@Override
	String getCommand()
	{
		return "spawn";
	}

	@Override
	String getDescription()
	{
		return "Teleport to the spawn";
	}

	@Override
	boolean playerOnly()
	{
		return true;
	}

	@Override
	String getPermission()
	{
		return "chunkdefence.spawn";
	}

	@Override
	void onCommand(Player player, String[] args)
	{
		if (ConfigData.getInstance().getSpawn_location() == null)
			Messages.sendMessage(player, "spawn.not-set");
		else {
			player.teleport(ConfigData.getInstance().getSpawn_location());
			Messages.sendMessage(player, "spawn.teleported");
		}
	}
}
