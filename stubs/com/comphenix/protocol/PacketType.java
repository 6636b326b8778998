// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol;

/**
 * A packet of the play protocol, sent by the client or by the server.
 */
public class PacketType
{
	public static class Play
	{
		public static class Client
		{
			public static final PacketType POSITION = new PacketType(), LOOK = new PacketType(), POSITION_LOOK = new PacketType(),
					USE_ENTITY = new PacketType(), UPDATE_SIGN = new PacketType();
		}

		public static class Server
		{
			public static final PacketType OPEN_SIGN_EDITOR = new PacketType();
		}
	}
}
