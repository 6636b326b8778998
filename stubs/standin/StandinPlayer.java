// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.Statistic;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

/**
 * A player: everything it is shown is printed through {@link Out} tagged with its name. Its id is the
 * offline-mode id of its name, so it is the same player in every run. See StandinServer for the
 * members the runner uses.
 */
public class StandinPlayer extends StandinEntity implements Player
{
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
	private String[] signLines = {"", "", "", ""};
	private final StandinPlayerInventory inventory;
	private boolean op, online, sneaking;
	private GameMode gameMode = GameMode.SURVIVAL;
	private long playerTime;
	private Location bedSpawn;
	private ItemStack cursor;
	private StandinView view;

	StandinPlayer(String name, Location location)
	{
		this(name, location, new StandinPlayerInventory());
	}

	private StandinPlayer(String name, Location location, StandinPlayerInventory inventory)
	{
		super(EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location, inventory);
		this.name = name;
		this.inventory = inventory;
	}

	// Host side (the runner)

	void setOnline(boolean online)
	{
		this.online = online;
	}

	public void setOp(boolean op)
	{
		this.op = op;
	}

	public void addPermission(String node)
	{
		permissions.add(node);
	}

	public void setSneaking(boolean sneaking)
	{
		this.sneaking = sneaking;
	}

	/** Moves the player without a teleport event (walking). */
	public void setLocation(Location location)
	{
		this.location = location.clone();
	}

	void addStatistic(Statistic statistic, int amount)
	{
		statistics.merge(statistic, amount, Integer::sum);
	}

	/** One tick: time since death runs on, and changes to the open view are shown. */
	void tick()
	{
		addStatistic(Statistic.TIME_SINCE_DEATH, 1);
		printChanges();
	}

	/** Shows the slots of the open view (or the player's inventory) changed since they were last shown. */
	public void printChanges()
	{
		if (view != null && view.getTopInventory() instanceof StandinInventory top)
			top.printChanges(name);
		inventory.printChanges(name);
	}

	/** Shows the player's own inventory and the cursor. */
	public void printInventory()
	{
		inventory.print(name);
		if (cursor != null)
			Out.line(name, "  cursor: " + StandinInventory.describe(cursor));
	}

	/** The player kills the mob: it takes damage equal to its health, dealt by this player. */
	public void kill(LivingEntity mob)
	{
		StandinEntity state = (StandinEntity) Proxy.getInvocationHandler(mob);
		state.damage(state.getHealth(), this);
	}

	/**
	 * The player dies: DEATHS + 1, PlayerDeathEvent (its drops are the inventory, kept when the event
	 * keeps the inventory), and the death message is shown.
	 */
	@Override
	public void die()
	{
		health = 0;
		dead = true;
		addStatistic(Statistic.DEATHS, 1);
		statistics.put(Statistic.TIME_SINCE_DEATH, 0);
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack item : inventory.getContents())
			if (item != null)
				drops.add(item);
		PlayerDeathEvent event = new PlayerDeathEvent(this, drops, 0, name + " died");
		StandinServer.callEvent(event);
		if (!event.getKeepInventory())
			inventory.clear();
		Out.line("console", name + " died");
	}

	/** The dead player respawns at its bed spawn or the spawn of world (PlayerRespawnEvent may change it). */
	public void respawn()
	{
		Location at = bedSpawn != null ? bedSpawn : Bukkit.getWorld("world").getSpawnLocation();
		PlayerRespawnEvent event = new PlayerRespawnEvent(this, at.clone(), bedSpawn != null);
		StandinServer.callEvent(event);
		location = event.getRespawnLocation().clone();
		dead = false;
		health = getAttribute(org.bukkit.attribute.Attribute.GENERIC_MAX_HEALTH).getValue();
	}

	/** The sign lines last sent (4 empty ones when none were). */
	public String[] getSignLines()
	{
		return signLines;
	}

	// Player

	@Override public String getName() { return name; }
	@Override public String getDisplayName() { return name; }
	@Override public boolean isOnline() { return online; }
	@Override public Player getPlayer() { return online ? this : null; }
	public boolean isOp() { return op; }
	@Override public boolean isSneaking() { return sneaking; }
	@Override public int getStatistic(Statistic statistic) { return statistics.getOrDefault(statistic, 0); }
	@Override public GameMode getGameMode() { return gameMode; }
	@Override public void setGameMode(GameMode mode) { gameMode = mode; }
	@Override public StandinPlayerInventory getInventory() { return inventory; }
	@Override public ItemStack getItemOnCursor() { return cursor; }
	@Override public void setItemOnCursor(ItemStack item) { cursor = item; }
	@Override public void setExhaustion(float value) { }
	@Override public void setBedSpawnLocation(Location location, boolean force) { bedSpawn = location == null ? null : location.clone(); }
	@Override public void playSound(Location location, Sound sound, float volume, float pitch) { }
	@Override public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) { }

	/** An operator has every permission; anyone else the nodes granted. */
	@Override
	public boolean hasPermission(String node)
	{
		return op || permissions.contains(node) || StandinServer.current.getPluginManager().givesByDefault(node);
	}

	@Override
	public void sendMessage(String message)
	{
		Out.line(name, message);
	}

	@Override
	public Spigot spigot()
	{
		return (position, components) -> Out.line(name, (position == ChatMessageType.ACTION_BAR ? "action bar: " : "")
				+ BaseComponent.toLegacyText(components));
	}

	/** With relative, the time runs that far ahead of the world's, which stands still at 0. */
	@Override
	public void setPlayerTime(long time, boolean relative)
	{
		playerTime = time;
	}

	@Override
	public long getPlayerTime()
	{
		return playerTime;
	}

	/** Fires PlayerTeleportEvent; unless it is cancelled, closes the open view and moves the player. */
	@Override
	public boolean teleport(Location to)
	{
		StandinServer.checkMainThread("player teleport");
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to.clone());
		StandinServer.callEvent(event);
		if (event.isCancelled() || event.getTo() == null)
			return false;
		closeInventory();
		location = event.getTo().clone();
		return true;
	}

	/** Opens a view of the inventory (closing the one open) and shows it. */
	@Override
	public InventoryView openInventory(Inventory top)
	{
		closeInventory();
		view = new StandinView(this, top);
		if (top instanceof StandinInventory shown)
			shown.print(name);
		return view;
	}

	/** The open view, or the player's own inventory when none is open. */
	public InventoryView getOpenInventory()
	{
		return view != null ? view : new StandinView(this, inventory);
	}

	/** Closes the open view: InventoryCloseEvent fires. */
	@Override
	public void closeInventory()
	{
		if (view == null)
			return;
		StandinView closing = view;
		view = null;
		StandinServer.callEvent(new InventoryCloseEvent(closing));
		Out.line(name, "inventory closed");
	}

	@Override
	public void openBook(ItemStack book)
	{
		List<String> pages = ((StandinItemMeta.Book) book.getItemMeta()).getPages();
		Out.line(name, "book (" + pages.size() + " pages):");
		for (int i = 0; i < pages.size(); i++)
			Out.line(name, "  page " + (i + 1) + ": " + pages.get(i).replace("\n", "\\n"));
	}

	/** The first block that is not air along the look, within that distance. */
	@Override
	public Block getTargetBlockExact(int maxDistance)
	{
		Location eye = getEyeLocation();
		double yaw = Math.toRadians(eye.getYaw()), pitch = Math.toRadians(eye.getPitch());
		org.bukkit.util.Vector step = new org.bukkit.util.Vector(-Math.cos(pitch) * Math.sin(yaw), -Math.sin(pitch),
				Math.cos(pitch) * Math.cos(yaw)).multiply(0.05);
		for (double d = 0; d <= maxDistance; d += 0.05, eye.add(step))
			if (!eye.getBlock().isEmpty())
				return eye.getBlock();
		return null;
	}

	/** The player now sees the entity: its name is shown (a shop's floating text). */
	@Override
	public void showEntity(Plugin plugin, Entity entity)
	{
		Out.line(name, "sees " + entity.getName());
	}

	/** Only the player's client would show the block: nothing changes on the server. */
	@Override
	public void sendBlockChange(Location location, BlockData data)
	{
	}

	/** The sign shows these lines to this player (the sign editor prints them). */
	@Override
	public void sendSignChange(Location location, String[] lines)
	{
		signLines = lines.clone();
	}
}
