// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol;

import standin.StandinProtocolManager;

/**
 * Gives the protocol manager, which only the ProtocolLib plug-in sets (here: the stand-in server).
 */
public final class ProtocolLibrary
{
	public static ProtocolManager getProtocolManager()
	{
		return StandinProtocolManager.current;
	}
}
