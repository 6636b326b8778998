// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.util;

/** Three rotations in radians (an armour stand's pose, which nothing here reads back). */
public class EulerAngle
{
	public EulerAngle(double x, double y, double z)
	{
	}
}
