// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol.wrappers;

public final class EnumWrappers
{
	private EnumWrappers()
	{
	}

	public enum EntityUseAction
	{
		INTERACT, ATTACK, INTERACT_AT
	}
}
