// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

public enum GameMode
{
	SURVIVAL, ADVENTURE
}
