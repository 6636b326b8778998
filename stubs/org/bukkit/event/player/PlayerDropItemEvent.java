// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent
{
	public PlayerDropItemEvent(Player player)
	{
		super(player);
	}
}
