// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.command;

public interface CommandSender
{
	void sendMessage(String message);

	boolean hasPermission(String name);
}
