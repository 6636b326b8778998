// Stand-in for the host (Minecraft server): the runner, which does the server's part one line at a time.
package standin;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerLoadEvent;
import org.bukkit.event.world.StructureGrowEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

/**
 * Starts the stand-in server in a folder, loads the plug-in from the plugin.yml on the classpath and
 * runs the console lines of standin-console.md. From the command line: {@code Runner [folder] [--vault]}
 * reads the lines from standard input. From a test: {@code new Runner(folder, vault)}, then
 * {@code line(...)} for each line and {@code stop()}; what it shows goes to
 * {@link Out#stream}.
 */
public class Runner
{
	/** How far from a player the mobs of its arena are looked for. */
	private static final double ARENA_REACH = 200;

	private final StandinServer server;
	private final StandinPluginManager pluginManager;
	private final StandinProtocolManager protocolManager = new StandinProtocolManager();
	private final JavaPlugin plugin;
	private boolean running = true;

	public static void main(String[] args) throws Exception
	{
		String folder = Arrays.stream(args).filter(arg -> !arg.startsWith("--")).findFirst().orElse("server");
		Runner runner = new Runner(new File(folder), Arrays.asList(args).contains("--vault"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (runner.running && (line = in.readLine()) != null)
			runner.line(line);
		runner.stop();
	}

	/**
	 * Starts the server, with ProtocolLib and PlaceholderAPI (and Vault with an economy when asked),
	 * and enables the plug-in.
	 */
	public Runner(File folder, boolean vault) throws Exception
	{
		server = new StandinServer(folder);
		pluginManager = server.getPluginManager();
		StandinProtocolManager.current = protocolManager;
		hostPlugin("ProtocolLib", "5.1.0");
		hostPlugin("PlaceholderAPI", "2.11.5");
		if (vault)
			server.getServicesManager().register(Economy.class, new StandinEconomy(), hostPlugin("Vault", "1.7.3"));

		PluginDescriptionFile description = new PluginDescriptionFile(Runner.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(folder, "plugins/" + description.getName()));
		pluginManager.addPlugin(plugin);
		pluginManager.enablePlugin(plugin);
		pluginManager.callEvent(new ServerLoadEvent());
	}

	private JavaPlugin hostPlugin(String name, String version)
	{
		JavaPlugin hostPlugin = new JavaPlugin()
		{
		};
		PluginDescriptionFile description = new PluginDescriptionFile(
				new ByteArrayInputStream(("name: " + name + "\nversion: " + version).getBytes(StandardCharsets.UTF_8)));
		hostPlugin.init(server, description, new File(server.getFolder(), "plugins/" + name));
		pluginManager.addPlugin(hostPlugin);
		pluginManager.enablePlugin(hostPlugin);
		return hostPlugin;
	}

	public StandinServer getServer()
	{
		return server;
	}

	/**
	 * Disables the plug-in and saves the worlds; the runner takes no more lines.
	 */
	public void stop()
	{
		if (!running) return;
		running = false;
		pluginManager.disablePlugin(plugin);
		server.save();
	}

	/**
	 * Runs one console line; returns false once the server has stopped.
	 */
	public boolean line(String line)
	{
		line = line.stripLeading().replace("\r", "");
		String[] w = line.trim().split("\\s+");
		if (!running || w[0].isEmpty()) return running;
		try
		{
			switch (w[0])
			{
				case "join" -> {
					StandinPlayer player = server.joinPlayer(w[1], w.length > 2 && w[2].equals("op"));
					pluginManager.callEvent(new PlayerJoinEvent(player, player.getName() + " joined the game"));
				}
				case "perm" -> player(w[1]).addPermission(w[2]);
				case "quit" -> {
					Player player = player(w[1]);
					pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
					server.quitPlayer(player);
				}
				case "tick" -> {
					for (int i = 0; i < Integer.parseInt(w[1]); i++)
						server.tick();
				}
				case "fade" -> {
					Block block = block(w, 1);
					// Any fade that goes through leaves air, where in the game melting ice turns
					// into water.
					if (!call("console", new BlockFadeEvent(block)))
						block.setType(Material.AIR);
				}
				case "grow" -> call("console", new StructureGrowEvent(block(w, 1).getLocation(), false, null));
				case "arrow" -> {
					Block block = block(w, 1);
					Entity arrow = block.getWorld().spawnEntity(block.getLocation(), EntityType.ARROW);
					call("console", new ProjectileHitEvent((Projectile) arrow, null, block, BlockFace.UP));
				}
				case "setblock" -> block(w, 1).setType(Material.valueOf(w[5].toUpperCase()));
				case "papi" -> Out.line(w[1], placeholders(player(w[1]), line.split("\\s+", 3)[2]));
				case "state" -> state(player(w[1]));
				case "stop" -> stop();
				case "console" -> command(server.getConsoleSender(), line.substring(w[0].length()).stripLeading());
				default -> playerLine(player(w[0]), w, line.substring(w[0].length()).stripLeading());
			}
		} catch (RuntimeException ex)
		{
			Out.line("console", "could not run '" + line + "': " + ex);
			ex.printStackTrace();
		}
		// What changed in the inventories the players see is shown after each line.
		server.getOnlinePlayers().forEach(player -> ((StandinPlayer) player).printChanges());
		return running;
	}

	private void playerLine(StandinPlayer player, String[] w, String rest)
	{
		ItemStack inHand = player.getInventory().getItem(EquipmentSlot.HAND);
		ItemStack held = inHand == null || inHand.getType() == Material.AIR ? null : inHand;
		switch (w[1])
		{
			case "click" -> click(player, Integer.parseInt(w[2]), w.length > 3 ? w[3] : "left");
			case "cursor" -> player.setItemOnCursor(w[2].equals("none") ? null : item(w));
			case "hold" -> {
				ItemStack item = w[2].equals("cursor") ? player.getItemOnCursor() : item(w);
				if (w[2].equals("cursor")) player.setItemOnCursor(null);
				player.getInventory().setItemInMainHand(item);
			}
			case "sign" -> {
				String[] lines = Arrays.copyOf(rest.substring(4).stripLeading().split("\\|", -1), 4);
				PacketContainer packet = new PacketContainer(PacketType.Play.Client.UPDATE_SIGN);
				packet.getBlockPositionModifier().write(0, protocolManager.getOpenSign(player));
				packet.getStringArrays().write(0, Arrays.stream(lines).map(l -> l == null ? "" : l).toArray(String[]::new));
				protocolManager.receive(player, packet);
			}
			case "look" -> {
				Location from = player.getLocation();
				player.setLocation(new Location(player.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
						w.length > 5 ? Float.parseFloat(w[5]) : from.getYaw(), w.length > 6 ? Float.parseFloat(w[6]) : from.getPitch()));
				protocolManager.receive(player, new PacketContainer(PacketType.Play.Client.POSITION_LOOK));
			}
			case "sneak" -> player.setSneaking(w[2].equals("on"));
			case "interact" -> {
				PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
				packet.getEntityUseActions().write(0, EnumWrappers.EntityUseAction.INTERACT_AT);
				protocolManager.receive(player, packet);
			}
			case "use" -> {
				Block block = player.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				BlockFace face = w.length > 5 ? BlockFace.valueOf(w[5].toUpperCase()) : BlockFace.UP;
				call(player.getName(), new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, held, block, face, EquipmentSlot.HAND));
			}
			case "kill" -> {
				List<LivingEntity> mobs = server.getLivingMobs(player.getLocation()).stream()
						.filter(mob -> mob.getLocation().distance(player.getLocation()) <= ARENA_REACH).toList();
				int count = w.length > 2 ? Math.min(Integer.parseInt(w[2]), mobs.size()) : mobs.size();
				mobs.subList(0, count).forEach(player::kill);
			}
			case "die" -> {
				player.die();
				// The player respawns at once; in the game a dead player stays on the death screen
				// until they choose to respawn.
				player.respawn();
			}
			case "tp" -> {
				World world = w.length > 5 ? server.getWorld(w[5]) : player.getWorld();
				boolean moved = player.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
				Out.line(player.getName(), "PlayerTeleportEvent " + (moved ? "not cancelled" : "cancelled"));
			}
			case "hurt" -> {
				double health = player.getHealth();
				player.damage(w.length > 2 ? Double.parseDouble(w[2]) : 1);
				Out.line(player.getName(), "EntityDamageEvent " + (player.getHealth() < health ? "not cancelled" : "cancelled"));
			}
			// The event always carries a new food level of 19, whatever the player's food level
			// is; the game works the level out from the player's hunger.
			case "hunger" -> call(player.getName(), new FoodLevelChangeEvent(player, 19, null));
			case "drop" -> {
				if (held == null) return;
				Entity drop = player.getWorld().spawnEntity(player.getLocation(), EntityType.DROPPED_ITEM);
				if (call(player.getName(), new PlayerDropItemEvent(player))) drop.remove();
				else player.getInventory().setItemInMainHand(null);
			}
			case "eat" -> {
				if (held == null) return;
				PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, held);
				if (call(player.getName(), event)) return;
				ItemStack eaten = event.getItem();
				if (eaten == null || eaten.getType() != held.getType())
					player.getInventory().setItemInMainHand(eaten);
				else if (held.getType() == Material.MILK_BUCKET)
				{
					for (PotionEffect effect : player.getActivePotionEffects())
						player.removePotionEffect(effect.getType());
					player.getInventory().setItemInMainHand(new ItemStack(Material.BUCKET));
				} else
				{
					// Every other item just loses one from the stack; the game also leaves a glass
					// bottle after a potion or a bowl after a stew, which does not happen here.
					held.setAmount(held.getAmount() - 1);
					player.getInventory().setItemInMainHand(held.getAmount() > 0 ? held : null);
				}
			}
			case "shoot" -> call(player.getName(), new EntityShootBowEvent(player, held, new ItemStack(Material.ARROW), null, EquipmentSlot.HAND, 1, true));
			// The nearest armour stand in the player's world is used, however far away it is; the
			// game needs the player to be within reach of the stand and looking at it.
			case "armorstand" -> player.getWorld().getEntities().stream().filter(entity -> entity instanceof ArmorStand)
					.min((a, b) -> Double.compare(a.getLocation().distance(player.getLocation()), b.getLocation().distance(player.getLocation())))
					.ifPresent(stand -> call(player.getName(), new PlayerArmorStandManipulateEvent(player, (ArmorStand) stand, held, null, EquipmentSlot.HAND)));
			case "break" -> {
				Block block = player.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				// The block just turns to air and drops nothing, unlike the game, where breaking a
				// block in survival usually drops it as an item.
				if (!call(player.getName(), new BlockBreakEvent(block, player)))
					block.setType(Material.AIR);
			}
			default -> {
				if (rest.startsWith("tab "))
					tab(player, rest.substring(4).stripLeading());
				else
				{
					// The client closes an open screen before the player can type a command.
					player.closeInventory();
					command(player, rest);
				}
			}
		}
	}

	/**
	 * A click in the open view; a click nothing cancels swaps the cursor with the slot's item.
	 */
	private void click(StandinPlayer player, int rawSlot, String kind)
	{
		InventoryView view = player.getOpenInventory();
		ClickType click = kind.equals("right") ? ClickType.RIGHT : kind.equals("shift") ? ClickType.SHIFT_LEFT : ClickType.LEFT;
		if (call(player.getName(), new InventoryClickEvent(view, rawSlot, click)))
			return;
		ItemStack item = view.getItem(rawSlot);
		if (item == null && player.getItemOnCursor() == null) return;
		// Every click that goes through swaps the whole stacks; the game merges a cursor stack
		// into a slot holding the same item, and a right click moves only one item or half a
		// stack.
		view.setItem(rawSlot, player.getItemOnCursor());
		player.setItemOnCursor(item);
	}

	/**
	 * "/label args...": runs the command's executor, or tells the sender it is unknown.
	 */
	private void command(CommandSender sender, String typed)
	{
		String[] parts = typed.substring(typed.startsWith("/") ? 1 : 0).split(" ");
		// Only the plug-in's own commands are found, so /help and the server's other commands get
		// the unknown-command answer here too.
		PluginCommand command = typed.startsWith("/") ? plugin.getCommand(parts[0]) : null;
		if (command == null)
		{
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try
		{
			command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (RuntimeException ex)
		{
			sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
			ex.printStackTrace();
		}
	}

	private void tab(Player sender, String typed)
	{
		String[] parts = typed.substring(1).split(" ", -1);
		PluginCommand command = plugin.getCommand(parts[0]);
		if (command != null && parts.length > 1)
			Out.line(sender.getName(), "tab: " + String.join(", ", command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length))));
	}

	/**
	 * Calls the event and prints, for a cancellable one, whether it was cancelled.
	 */
	private boolean call(String tag, Event event)
	{
		pluginManager.callEvent(event);
		boolean cancelled = event.isCancelled();
		Out.line(tag, event.getClass().getSimpleName() + (cancelled ? " cancelled" : " not cancelled"));
		return cancelled;
	}

	private void state(StandinPlayer player)
	{
		Location l = player.getLocation();
		Out.line(player.getName(), "at " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch()
				+ " in " + player.getWorld().getName() + ", health " + player.getHealth() + ", " + player.getGameMode()
				+ ", player time " + player.getPlayerTime());
		for (StandinBossBar bar : server.getBossBars(player))
			Out.line(player.getName(), "boss bar: " + bar.getTitle() + " " + bar.getProgress());
		player.printInventory();
	}

	/**
	 * PlaceholderAPI's part: each %identifier_params% answered by its expansion; unknown ones (no
	 * expansion, or a null answer) stay as they are.
	 */
	private String placeholders(Player player, String text)
	{
		Matcher matcher = Pattern.compile("%([^%_]+)_([^%]+)%").matcher(text);
		StringBuilder result = new StringBuilder();
		while (matcher.find())
		{
			PlaceholderExpansion expansion = server.expansions.get(matcher.group(1).toLowerCase());
			String value = expansion == null ? null : expansion.onPlaceholderRequest(player, matcher.group(2));
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private StandinPlayer player(String name)
	{
		Player player = server.getPlayer(name);
		if (player == null)
			throw new IllegalArgumentException("no player " + name + " online");
		return (StandinPlayer) player;
	}

	private Block block(String[] w, int from)
	{
		return server.getWorld(w[from]).getBlockAt(Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]), Integer.parseInt(w[from + 3]));
	}

	private ItemStack item(String[] w)
	{
		return new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1);
	}
}
