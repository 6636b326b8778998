// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;
import org.bukkit.persistence.PersistentDataHolder;

/** Anything in a world that is not a block. */
public interface Entity extends Metadatable, PersistentDataHolder
{
	EntityType getType();

	String getName();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	List<Entity> getNearbyEntities(double x, double y, double z);

	void remove();

	boolean isDead();

	boolean isValid();

	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);

	void setGlowing(boolean flag);

	void setSilent(boolean flag);

	void setInvulnerable(boolean flag);

	void setGravity(boolean gravity);

	/** False: only the players who were shown it (Player.showEntity) see it. */
	void setVisibleByDefault(boolean visible);

	void setFireTicks(int ticks);

	boolean addPassenger(Entity passenger);
}
