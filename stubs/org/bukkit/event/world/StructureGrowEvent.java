// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.world;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A tree or mushroom grows at a location. (Bukkit also passes the species and the new block states,
 * which nothing here reads.)
 */
public class StructureGrowEvent extends WorldEvent
{
	private final Location location;

	public StructureGrowEvent(Location location, boolean bonemeal, Player player)
	{
		super(location.getWorld());
		this.location = location;
	}

	public Location getLocation()
	{
		return location;
	}
}
