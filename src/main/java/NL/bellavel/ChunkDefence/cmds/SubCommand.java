package NL.bellavel.ChunkDefence.cmds;

import java.util.List;

import javax.annotation.Nullable;

import org.bukkit.entity.Player;

abstract class SubCommand
{
	abstract void onCommand(Player player, String[] args);

	abstract String getCommand();

	/**
	 * @return Short description of command
	 */
	abstract String getDescription();

	String[] getArgs()
	{
		// No arguments by default, so the usage is just the command.
		return new String[0];
	}

	boolean playerOnly()
	{
		return false;
	}

	String getPermission()
	{
		return "";
	}

	int getPlayerArguments()
	{
		return 0;
	}

	/**
	 * Default implementation returns null
	 * For a custom implementation overwrite this method
	 *
	 * @return A custom Tab Complete List
	 */
	@Nullable
	List<List<String>> getTabComplete()
	{
		return null;
	}

	String getUsage()
	{
		// For example, command "shop" with args {"<name>"} gives "/shop <name>".
		StringBuilder sb = new StringBuilder("/");
		sb.append(getCommand());
		for (String arg : getArgs()) {
			sb.append(" ").append(arg);
		}
		return sb.toString();
	}
}
