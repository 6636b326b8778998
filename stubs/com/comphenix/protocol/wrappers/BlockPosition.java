// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol.wrappers;

/** A block's coordinates in a packet (nothing here reads them back). */
public class BlockPosition
{
	public BlockPosition(int x, int y, int z)
	{
	}
}
