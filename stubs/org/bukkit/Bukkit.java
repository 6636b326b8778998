// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.structure.StructureManager;

import standin.StandinServer;

/** Static facade over the one running server. */
public final class Bukkit
{
	public static Server getServer()
	{
		return StandinServer.current;
	}

	public static BukkitScheduler getScheduler() { return getServer().getScheduler(); }
	public static StructureManager getStructureManager() { return getServer().getStructureManager(); }
	public static World getWorld(String name) { return getServer().getWorld(name); }
	public static World createWorld(WorldCreator creator) { return getServer().createWorld(creator); }
	public static Collection<? extends Player> getOnlinePlayers() { return getServer().getOnlinePlayers(); }
	public static Player getPlayer(String name) { return getServer().getPlayer(name); }
	public static Player getPlayer(UUID id) { return getServer().getPlayer(id); }
	public static OfflinePlayer getOfflinePlayer(UUID id) { return getServer().getOfflinePlayer(id); }
	public static OfflinePlayer[] getOfflinePlayers() { return getServer().getOfflinePlayers(); }

	public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title)
	{
		return getServer().createInventory(owner, type, title);
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title)
	{
		return getServer().createInventory(owner, size, title);
	}

	public static BossBar createBossBar(String title, BarColor color, BarStyle style)
	{
		return getServer().createBossBar(title, color, style);
	}
}
