// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.plugin;

public interface Plugin
{
	String getName();
}
