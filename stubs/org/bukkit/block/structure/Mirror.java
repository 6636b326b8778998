// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.block.structure;

public enum Mirror
{
	NONE
}
