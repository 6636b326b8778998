// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A command a plug-in declares in its plugin.yml. Typed commands go to the executor; tab
 * completion to the tab completer (or the executor when it completes too), and to the names of the
 * online players when neither answers.
 */
public final class PluginCommand extends Command
{
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usageMessage, List<String> aliases)
	{
		super(name, usageMessage, aliases);
	}

	public boolean execute(CommandSender sender, String commandLabel, String[] args)
	{
		if (executor == null)
			return false;
		boolean success = executor.onCommand(sender, this, commandLabel, args);
		if (!success && !usageMessage.isEmpty())
			for (String line : usageMessage.replace("<command>", commandLabel).split("\n"))
				sender.sendMessage(line);
		return success;
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args)
	{
		List<String> completions = null;
		if (completer != null)
			completions = completer.onTabComplete(sender, this, alias, args);
		else if (executor instanceof TabCompleter)
			completions = ((TabCompleter) executor).onTabComplete(sender, this, alias, args);
		if (completions != null)
			return completions;
		completions = new ArrayList<>();
		String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
		for (Player player : Bukkit.getOnlinePlayers())
			if (player.getName().toLowerCase().startsWith(last))
				completions.add(player.getName());
		return completions;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer)
	{
		this.completer = completer;
	}
}
