// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol;

/**
 * Holds the protocol manager, which only the ProtocolLib plug-in sets (here: the stand-in server).
 */
public final class ProtocolLibrary
{
	private static ProtocolManager manager;

	public static void init(ProtocolManager protocolManager)
	{
		manager = protocolManager;
	}

	public static ProtocolManager getProtocolManager()
	{
		return manager;
	}
}
