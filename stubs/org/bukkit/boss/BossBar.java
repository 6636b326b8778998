// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.boss;

import org.bukkit.entity.Player;

/** A bar at the top of the screen of the players added to it. */
public interface BossBar
{
	void setTitle(String title);

	void setColor(BarColor color);

	void setProgress(double progress);

	void setVisible(boolean visible);

	void addPlayer(Player player);

	void removeAll();
}
