// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory;

/**
 * What a living entity wears and holds. The getters never give null: an empty slot gives air.
 */
public interface EntityEquipment
{
	void setItem(EquipmentSlot slot, ItemStack item);

	void clear();

	default void setItemInMainHand(ItemStack item)
	{
		setItem(EquipmentSlot.HAND, item);
	}

	default void setItemInOffHand(ItemStack item)
	{
		setItem(EquipmentSlot.OFF_HAND, item);
	}

	default void setHelmet(ItemStack item)
	{
		setItem(EquipmentSlot.HEAD, item);
	}

	default void setChestplate(ItemStack item)
	{
		setItem(EquipmentSlot.CHEST, item);
	}

	default void setLeggings(ItemStack item)
	{
		setItem(EquipmentSlot.LEGS, item);
	}

	default void setBoots(ItemStack item)
	{
		setItem(EquipmentSlot.FEET, item);
	}
}
