// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

/** An RGB colour (fireworks; nothing here reads it back). */
public final class Color
{
	public static Color fromRGB(int rgb)
	{
		return new Color();
	}
}
