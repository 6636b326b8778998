// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import org.bukkit.command.CommandSender;

/**
 * The server console: everything it is sent is printed as the console's, and it may do anything.
 */
public class StandinConsole implements CommandSender
{
	@Override
	public void sendMessage(String message)
	{
		Out.line("console", message);
	}

	@Override
	public boolean hasPermission(String name)
	{
		return true;
	}
}
