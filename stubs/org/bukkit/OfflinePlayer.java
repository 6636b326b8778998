// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/** A player who has played here, online or not. */
public interface OfflinePlayer
{
	String getName();

	UUID getUniqueId();

	boolean isOnline();

	Player getPlayer();

	int getStatistic(Statistic statistic);
}
