// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

import org.bukkit.util.Vector;

/** A place in a world with a direction to look in. */
public class Location implements Cloneable
{
	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z)
	{
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() { return world; }
	public void setWorld(World world) { this.world = world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public void setX(double x) { this.x = x; }
	public void setY(double y) { this.y = y; }
	public void setZ(double z) { this.z = z; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	public void setYaw(float yaw) { this.yaw = yaw; }
	public void setPitch(float pitch) { this.pitch = pitch; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }

	public org.bukkit.block.Block getBlock()
	{
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	public Location add(double dx, double dy, double dz)
	{
		x += dx;
		y += dy;
		z += dz;
		return this;
	}

	public Location add(Vector v)
	{
		return add(v.getX(), v.getY(), v.getZ());
	}

	public double distance(Location o)
	{
		return Math.sqrt(distanceSquared(o));
	}

	/**
	 * The worlds are ignored, so locations in different worlds give a plain coordinate distance;
	 * Bukkit's distanceSquared throws IllegalArgumentException when the other location is null or
	 * in another world.
	 */
	public double distanceSquared(Location o)
	{
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	public Vector toVector()
	{
		return new Vector(x, y, z);
	}

	@Override
	public Location clone()
	{
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Location l && l.world == world && l.x == x && l.y == y && l.z == z && l.yaw == yaw && l.pitch == pitch;
	}

	@Override
	public int hashCode()
	{
		return java.util.Objects.hash(world, x, y, z, yaw, pitch);
	}
}
