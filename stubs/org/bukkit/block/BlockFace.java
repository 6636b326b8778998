// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.block;

public enum BlockFace
{
	UP, DOWN, NORTH, SOUTH, EAST, WEST
}
