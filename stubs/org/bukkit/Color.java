// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

/** An RGB colour (fireworks). */
public final class Color
{
	private final int rgb;

	private Color(int rgb)
	{
		this.rgb = rgb;
	}

	public static Color fromRGB(int rgb)
	{
		return new Color(rgb & 0xFFFFFF);
	}

	@Override
	public String toString()
	{
		return String.format("#%06X", rgb);
	}
}
