// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol.events;

public enum ListenerPriority
{
	NORMAL
}
