// Stand-in for the host (Minecraft server): a player's inventory.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * 41 slots: 0-8 the hotbar, 9-35 the rest (where items are added), 36-39 boots, leggings,
 * chestplate and helmet, 40 the off hand.
 */
public class StandinPlayerInventory extends StandinInventory implements PlayerInventory
{
	public StandinPlayerInventory()
	{
		super(41, "Inventory");
	}

	@Override
	protected int storageSize()
	{
		return 36;
	}

	private int index(EquipmentSlot slot)
	{
		return slot == EquipmentSlot.HAND ? 0 : slot == EquipmentSlot.OFF_HAND ? 40 : 34 + slot.ordinal();
	}

	public ItemStack getItem(EquipmentSlot slot)
	{
		ItemStack item = getItem(index(slot));
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	@Override
	public void setItem(EquipmentSlot slot, ItemStack item)
	{
		setItem(index(slot), item);
	}
}
