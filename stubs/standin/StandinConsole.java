// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import org.bukkit.command.ConsoleCommandSender;

/**
 * The server console: everything it is sent is printed as the console's, and it may do anything.
 */
public class StandinConsole implements ConsoleCommandSender
{
	@Override
	public void sendMessage(String message)
	{
		Out.line("console", message);
	}

	@Override
	public String getName()
	{
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String name)
	{
		return true;
	}
}
