// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.boss;

import java.util.List;

import org.bukkit.entity.Player;

/** A bar at the top of the screen of the players added to it. */
public interface BossBar
{
	String getTitle();

	void setTitle(String title);

	void setColor(BarColor color);

	double getProgress();

	void setProgress(double progress);

	boolean isVisible();

	void setVisible(boolean visible);

	void addPlayer(Player player);

	void removePlayer(Player player);

	void removeAll();

	List<Player> getPlayers();
}
