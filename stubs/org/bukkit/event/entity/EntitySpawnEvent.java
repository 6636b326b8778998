// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntitySpawnEvent extends EntityEvent
{
	public EntitySpawnEvent(Entity spawnee)
	{
		super(spawnee);
	}
}
