// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.block;

public enum Action
{
	RIGHT_CLICK_BLOCK
}
