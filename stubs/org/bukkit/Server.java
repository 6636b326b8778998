// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.structure.StructureManager;

/** The server: worlds, players, scheduler and managers. */
public interface Server
{
	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	BukkitScheduler getScheduler();

	StructureManager getStructureManager();

	List<World> getWorlds();

	World getWorld(String name);

	World createWorld(WorldCreator creator);

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	Player getPlayer(UUID id);

	OfflinePlayer getOfflinePlayer(UUID id);

	OfflinePlayer[] getOfflinePlayers();

	Inventory createInventory(InventoryHolder owner, InventoryType type, String title);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	/**
	 * Takes no bar flags here, unlike Bukkit, whose createBossBar also accepts a trailing list of
	 * BarFlag values.
	 */
	BossBar createBossBar(String title, BarColor color, BarStyle style);
}
