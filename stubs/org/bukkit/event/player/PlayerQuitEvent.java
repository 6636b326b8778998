// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent
{
	public PlayerQuitEvent(Player who, String quitMessage)
	{
		super(who);
	}
}
