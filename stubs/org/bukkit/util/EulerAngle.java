// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.util;

/** Three rotations in radians (an armour stand's pose). */
public class EulerAngle
{
	private final double x, y, z;

	public EulerAngle(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
}
