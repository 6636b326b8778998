// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.structure.StructureManager;

/**
 * The stand-in server. Host API for the runner:
 * <ul>
 * <li>{@code new StandinServer(File folder)}: the server in that folder, made Bukkit's server ({@code current}),
 * with world {@code world} (spawn 0 64 0, stone below y 64) and its plugin, services and structure managers.</li>
 * <li>{@code File getFolder()}; {@code StandinWorld getWorld(String)}; {@code getPluginManager()} is a
 * {@link StandinPluginManager}, {@code getConsoleSender()} a {@link StandinConsole}.</li>
 * <li>{@code StandinPlayer joinPlayer(String name, boolean op)}: the player comes online at the spawn of
 * {@code world} (the same player, statistics and all, when it was here before); fires no event.</li>
 * <li>{@code getPlayer(String)}: an online player by name (case ignored).</li>
 * <li>{@code void quitPlayer(Player player)}: the player goes offline (fire PlayerQuitEvent first).</li>
 * <li>{@code void tick()}: one server tick: every scheduler task due runs, mobs without a target take
 * the nearest player (StandinWorld), then the boss bars and open inventories that changed are shown.</li>
 * <li>{@code void save()}: saves each world's blocks into the folder; a world loaded again has them. The
 * players who have been here (names and statistics) are saved too and known again as offline players.</li>
 * <li>{@code List<LivingEntity> getLivingMobs(Location near)}: the living mobs (not players, not armour
 * stands) of that location's world, the nearest first.</li>
 * <li>{@code List<StandinBossBar> getBossBars(Player)}: the visible boss bars the player sees.</li>
 * <li>{@code static callEvent(Event)}: hands the event to the current server's plug-ins.</li>
 * <li>On {@link StandinPlayer}: {@code kill(LivingEntity)} (the player deals the mob its health, so it
 * dies with the player as killer: MOB_KILLS + 1, EntityDeathEvent), {@code damage(double)} (fires
 * EntityDamageEvent; at 0 health {@code die()}), {@code die()} (PlayerDeathEvent), {@code respawn()}
 * (PlayerRespawnEvent), {@code teleport(Location)} (PlayerTeleportEvent; false when cancelled),
 * {@code setOp(boolean)}, {@code addPermission(String)}, {@code setSneaking(boolean)},
 * {@code setLocation(Location)} (moves without an event), {@code printInventory()} (own inventory and
 * cursor), {@code printChanges()} (slots changed since last shown; tick() calls it too) and
 * {@code getSignLines()} (the lines last sent with sendSignChange).</li>
 * </ul>
 */
public class StandinServer implements Server
{
	public static StandinServer current;
	/** PlaceholderAPI's expansions by identifier (lower case); one registered again replaces the earlier one. */
	public final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

	private final File folder;
	private final Map<String, StandinWorld> worlds = new LinkedHashMap<>();
	private final Map<String, StandinPlayer> players = new LinkedHashMap<>();
	private final List<StandinBossBar> bossBars = new ArrayList<>();
	private final StandinServicesManager servicesManager = new StandinServicesManager();
	private final StandinPluginManager pluginManager = new StandinPluginManager(servicesManager);
	private final StandinScheduler scheduler = new StandinScheduler();
	private final StandinConsole console = new StandinConsole();
	private final StructureManager structureManager = StandinStructure::load;
	private final Thread mainThread = Thread.currentThread();

	public StandinServer(File folder)
	{
		this.folder = folder;
		current = this;
		worlds.put("world", new StandinWorld("world", true, folder));
		// The players who have been here before, with their statistics, as a server keeps them.
		YamlConfiguration known = YamlConfiguration.loadConfiguration(new File(folder, "players.yml"));
		for (String name : known.getKeys(false))
		{
			StandinPlayer player = players.computeIfAbsent(name, n -> new StandinPlayer(n, getWorld("world").getSpawnLocation()));
			known.getConfigurationSection(name).getKeys(false).forEach(stat -> player.addStatistic(Statistic.valueOf(stat), known.getInt(name + "." + stat)));
		}
	}

	public File getFolder()
	{
		return folder;
	}

	public StandinPlayer joinPlayer(String name, boolean op)
	{
		StandinPlayer player = players.computeIfAbsent(name, n -> new StandinPlayer(n, getWorld("world").getSpawnLocation()));
		player.setOp(op || player.isOp());
		player.setOnline(true);
		return player;
	}

	public void quitPlayer(Player player)
	{
		((StandinPlayer) player).setOnline(false);
		bossBars.forEach(bar -> bar.removePlayer(player));
	}

	public void tick()
	{
		scheduler.tick();
		worlds.values().forEach(StandinWorld::targetPlayers);
		bossBars.forEach(StandinBossBar::flush);
		players.values().stream().filter(StandinPlayer::isOnline).forEach(StandinPlayer::tick);
	}

	public void save()
	{
		worlds.values().forEach(StandinWorld::save);
		YamlConfiguration known = new YamlConfiguration();
		for (StandinPlayer player : players.values())
		{
			known.createSection(player.getName());
			for (Statistic stat : Statistic.values())
				if (player.getStatistic(stat) != 0)
					known.set(player.getName() + "." + stat, player.getStatistic(stat));
		}
		try
		{
			known.save(new File(folder, "players.yml"));
		} catch (IOException ex)
		{
			throw new UncheckedIOException(ex);
		}
	}

	public List<LivingEntity> getLivingMobs(Location near)
	{
		List<LivingEntity> mobs = new ArrayList<>();
		for (Entity entity : near.getWorld().getEntities())
			if (entity instanceof LivingEntity living && !(entity instanceof Player) && !(entity instanceof ArmorStand) && !living.isDead())
				mobs.add(living);
		mobs.sort(Comparator.comparingDouble(mob -> mob.getLocation().distanceSquared(near)));
		return mobs;
	}

	public List<StandinBossBar> getBossBars(Player player)
	{
		return new ArrayList<>(bossBars.stream().filter(bar -> bar.isVisible() && bar.getPlayers().contains(player)).toList());
	}

	public StandinConsole getConsoleSender()
	{
		return console;
	}

	/** Entities are changed on the server's own thread only, as on a server. */
	static void checkMainThread(String change)
	{
		if (Thread.currentThread() != current.mainThread)
			throw new IllegalStateException("Asynchronous " + change + "!");
	}

	static void callEvent(Event event)
	{
		current.pluginManager.callEvent(event);
	}

	@Override
	public StandinPluginManager getPluginManager()
	{
		return pluginManager;
	}

	@Override
	public StandinServicesManager getServicesManager()
	{
		return servicesManager;
	}

	@Override
	public StandinScheduler getScheduler()
	{
		return scheduler;
	}

	@Override
	public StructureManager getStructureManager()
	{
		return structureManager;
	}

	@Override
	public List<World> getWorlds()
	{
		return new ArrayList<>(worlds.values());
	}

	@Override
	public StandinWorld getWorld(String name)
	{
		return worlds.get(name);
	}

	/** A world asked for by name: the one loaded, or a new one (empty with a generator, else floored). */
	@Override
	public World createWorld(WorldCreator creator)
	{
		return worlds.computeIfAbsent(creator.name(), name -> new StandinWorld(name, creator.generator() == null, folder));
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers()
	{
		return players.values().stream().filter(StandinPlayer::isOnline).toList();
	}

	@Override
	public Player getPlayer(String name)
	{
		StandinPlayer player = players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
		return player != null && player.isOnline() ? player : null;
	}

	@Override
	public Player getPlayer(UUID id)
	{
		return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
	}

	/** A player who has been here, or one the server does not know (no name). */
	@Override
	public OfflinePlayer getOfflinePlayer(UUID id)
	{
		return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().map(OfflinePlayer.class::cast)
				.orElseGet(() -> new StandinOfflinePlayer(id));
	}

	@Override
	public OfflinePlayer[] getOfflinePlayers()
	{
		return players.values().toArray(new OfflinePlayer[0]);
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, InventoryType type, String title)
	{
		return new StandinInventory(type == InventoryType.HOPPER ? 5 : 9, title);
	}

	/** A chest inventory of that many slots. */
	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title)
	{
		return new StandinInventory(size, title);
	}

	@Override
	public BossBar createBossBar(String title, BarColor color, BarStyle style)
	{
		StandinBossBar bar = new StandinBossBar(title);
		bossBars.add(bar);
		return bar;
	}
}
