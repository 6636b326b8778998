// Stand-in for ProtocolLib (host plug-in): only the members ChunkDefence calls.
package com.comphenix.protocol;

/**
 * A packet of the play protocol, sent by the client or by the server.
 */
public class PacketType
{
	private final String name;

	private PacketType(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}

	public static class Play
	{
		public static class Client
		{
			public static final PacketType POSITION = new PacketType("POSITION");
			public static final PacketType LOOK = new PacketType("LOOK");
			public static final PacketType POSITION_LOOK = new PacketType("POSITION_LOOK");
			public static final PacketType USE_ENTITY = new PacketType("USE_ENTITY");
			public static final PacketType UPDATE_SIGN = new PacketType("UPDATE_SIGN");
		}

		public static class Server
		{
			public static final PacketType OPEN_SIGN_EDITOR = new PacketType("OPEN_SIGN_EDITOR");
		}
	}
}
