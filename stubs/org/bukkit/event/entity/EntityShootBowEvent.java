// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends EntityEvent
{
	private final ItemStack bow;

	public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, ItemStack consumable, Entity projectile, EquipmentSlot hand, float force, boolean consumeItem)
	{
		super(shooter);
		this.bow = bow;
	}

	public ItemStack getBow()
	{
		return bow;
	}
}
