// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender
{
}
