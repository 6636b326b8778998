// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent
{
	private boolean keepInventory;

	/**
	 * The drops, dropped experience and death message are ignored in this stub, whereas Bukkit
	 * keeps them.
	 */
	public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage)
	{
		super(player, drops);
	}

	@Override
	public Player getEntity()
	{
		return (Player) entity;
	}

	public boolean getKeepInventory()
	{
		return keepInventory;
	}

	public void setKeepInventory(boolean keepInventory)
	{
		this.keepInventory = keepInventory;
	}
}
