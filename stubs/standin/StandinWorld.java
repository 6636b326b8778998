// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.world.ChunkLoadEvent;

/**
 * A world of blocks (air unless set; with a floor, stone below y 64) and entities. The blocks set are
 * saved in {@code <server>/<name>/blocks.txt} and come back when the world is loaded again; entities are
 * not kept. A chunk loads (ChunkLoadEvent) the first time a block of it is touched or an entity is
 * placed in it. Particles and sounds are not rendered.
 */
public class StandinWorld implements World
{
	private record Pos(int x, int y, int z)
	{
	}

	private final String name;
	private final boolean floor;
	private final Map<Pos, Material> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final Set<List<Integer>> loadedChunks = new HashSet<>();
	private final File file;

	/** The world of that name in the server's folder, with the blocks saved there (x y z MATERIAL a line). */
	public StandinWorld(String name, boolean floor, File serverFolder)
	{
		this.name = name;
		this.floor = floor;
		file = new File(serverFolder, name + "/blocks.txt");
		try
		{
			for (String line : file.exists() ? Files.readAllLines(file.toPath()) : List.<String>of())
			{
				String[] w = line.split(" ");
				blocks.put(new Pos(Integer.parseInt(w[0]), Integer.parseInt(w[1]), Integer.parseInt(w[2])), Material.valueOf(w[3]));
			}
		} catch (IOException ex)
		{
			throw new UncheckedIOException(ex);
		}
	}

	/** Saves the blocks set in this world, as the server does when it stops. */
	void save()
	{
		try
		{
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), blocks.entrySet().stream().map(e -> e.getKey().x() + " " + e.getKey().y() + " " + e.getKey().z() + " " + e.getValue()).toList());
		} catch (IOException ex)
		{
			throw new UncheckedIOException(ex);
		}
	}

	/** Loads the chunk holding that block the first time this run touches it: ChunkLoadEvent. */
	private void loadChunk(int x, int z)
	{
		int chunkX = x >> 4, chunkZ = z >> 4;
		if (!loadedChunks.add(List.of(chunkX, chunkZ)))
			return;
		StandinServer.callEvent(new ChunkLoadEvent(new Chunk()
		{
			@Override public World getWorld() { return StandinWorld.this; }

			@Override
			public Entity[] getEntities()
			{
				return StandinWorld.this.getEntities().stream().filter(e -> e.getLocation().getBlockX() >> 4 == chunkX && e.getLocation().getBlockZ() >> 4 == chunkZ).toArray(Entity[]::new);
			}
		}, false));
	}

	/**
	 * One tick of mob AI: a mob without a living target takes the nearest player in survival or
	 * adventure within 16 blocks, unless EntityTargetLivingEntityEvent is cancelled.
	 */
	void targetPlayers()
	{
		for (Entity entity : new ArrayList<>(entities))
		{
			if (!(entity instanceof Mob mob) || mob.isDead() || mob.getTarget() != null && mob.getTarget().isValid())
				continue;
			Player nearest = Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == this && !p.isDead() && (p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE))
					.filter(p -> p.getLocation().distance(mob.getLocation()) <= 16).min(Comparator.comparingDouble(p -> p.getLocation().distance(mob.getLocation()))).orElse(null);
			EntityTargetLivingEntityEvent event = nearest == null ? null : new EntityTargetLivingEntityEvent(mob, nearest);
			if (event != null)
				StandinServer.callEvent(event);
			mob.setTarget(event == null || event.isCancelled() ? null : event.getTarget());
		}
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public Location getSpawnLocation()
	{
		return new Location(this, 0, 64, 0);
	}

	Material getType(int x, int y, int z)
	{
		loadChunk(x, z);
		return blocks.getOrDefault(new Pos(x, y, z), floor && y < 64 ? Material.STONE : Material.AIR);
	}

	void setType(int x, int y, int z, Material type)
	{
		loadChunk(x, z);
		blocks.put(new Pos(x, y, z), type);
	}

	@Override
	public Block getBlockAt(int x, int y, int z)
	{
		return new StandinBlock(this, x, y, z);
	}

	/** Biomes change nothing the stand-in shows, so none are kept. */
	@Override
	public void setBiome(int x, int y, int z, Biome biome)
	{
	}

	/** Spawns an entity of that type; a cancelled spawn event removes it again, as on a server. */
	@Override
	public Entity spawnEntity(Location location, EntityType type)
	{
		StandinServer.checkMainThread("entity add");
		Location at = location.clone();
		at.setWorld(this);
		loadChunk(at.getBlockX(), at.getBlockZ());
		Entity entity = StandinEntity.create(type, at);
		entities.add(entity);
		EntitySpawnEvent event = entity instanceof LivingEntity living ? new CreatureSpawnEvent(living, CreatureSpawnEvent.SpawnReason.CUSTOM) : new EntitySpawnEvent(entity);
		StandinServer.callEvent(event);
		if (event.isCancelled())
			entity.remove();
		return entity;
	}

	void removeEntity(Entity entity)
	{
		StandinServer.checkMainThread("entity remove");
		entities.remove(entity);
	}

	/** The entities of this world, the online players in it included. */
	@Override
	public List<Entity> getEntities()
	{
		List<Entity> all = new ArrayList<>(entities);
		Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == this).forEach(all::add);
		return all;
	}

	public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z)
	{
		List<Entity> near = new ArrayList<>();
		for (Entity entity : getEntities())
		{
			Location at = entity.getLocation();
			if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z)
				near.add(entity);
		}
		return near;
	}

	@Override
	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra)
	{
	}

	@Override
	public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra)
	{
	}

	@Override
	public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch)
	{
	}
}
