// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class FoodLevelChangeEvent extends EntityEvent
{
	private final ItemStack item;

	public FoodLevelChangeEvent(HumanEntity what, int level, ItemStack item)
	{
		super(what);
		this.item = item;
	}

	@Override
	public HumanEntity getEntity()
	{
		return (HumanEntity) entity;
	}

	public ItemStack getItem()
	{
		return item;
	}
}
