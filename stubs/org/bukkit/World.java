// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** A world of blocks and entities. */
public interface World
{
	String getName();

	Location getSpawnLocation();

	Block getBlockAt(int x, int y, int z);

	void setBiome(int x, int y, int z, Biome biome);

	Entity spawnEntity(Location location, EntityType type);

	List<Entity> getEntities();

	void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);

	void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra);

	void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch);
}
