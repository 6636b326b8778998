// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol.wrappers;

public final class EnumWrappers
{
	public enum EntityUseAction
	{
		INTERACT_AT
	}
}
