/*
 * Answers the "chunkdefence" subcommand by collecting lines from the running plugin's description
 * metadata, plus a pointer to /cd help, and sending them to the player as one batched message.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Does not override playerOnly or getPermission, so it keeps the SubCommand defaults of false and
 * an empty string.
 */
class ChunkDefenceCmd extends SubCommand
{
	@Override
	String getCommand()
	{
		return "chunkdefence";
	}

	@Override
	String getDescription()
	{
		return "Plugin information";
	}

	@Override
	void onCommand(Player player, String[] args)
	{
		List<String> messages = new ArrayList<>();
		messages.add("&a" + Main.getInstance().getDescription().getFullName());
		messages.add("&f" + Main.getInstance().getDescription().getDescription());
		messages.add("");
		messages.add("&aVersion: &f" + Main.getInstance().getDescription().getVersion());
		// getAuthors yields a list, so concatenation uses its toString form, e.g. "[alpha, beta]".
		messages.add("&aAuthors: &f" + Main.getInstance().getDescription().getAuthors());
		messages.add("&aWiki: &f" + Main.getInstance().getDescription().getWebsite());
		messages.add("");
		messages.add("&aAvailable commands: &f/cd help");
		Messages.sendBigMessage(player, messages);
	}
}
