// Stand-in for the host (Minecraft server): what a mob or armour stand wears and holds.
package standin;

import java.util.Arrays;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * One item per equipment slot.
 */
public class StandinEquipment implements EntityEquipment
{
	private final ItemStack[] items = new ItemStack[EquipmentSlot.values().length];

	@Override
	public void setItem(EquipmentSlot slot, ItemStack item)
	{
		items[slot.ordinal()] = item == null ? null : item.clone();
	}

	@Override
	public void clear()
	{
		Arrays.fill(items, null);
	}
}
