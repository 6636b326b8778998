// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

/** Three doubles; add, subtract, multiply change this vector and return it, as in Bukkit. */
public class Vector implements Cloneable
{
	private double x, y, z;

	public Vector(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public Vector setY(double y) { this.y = y; return this; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }

	public Vector add(Vector v)
	{
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Vector subtract(Vector v)
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	public Vector multiply(double m)
	{
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double lengthSquared()
	{
		return x * x + y * y + z * z;
	}

	public double length()
	{
		return Math.sqrt(x * x + y * y + z * z);
	}

	public Vector normalize()
	{
		return multiply(1 / length());
	}

	public Location toLocation(World world)
	{
		return new Location(world, x, y, z);
	}

	@Override
	public Vector clone()
	{
		return new Vector(x, y, z);
	}
}
