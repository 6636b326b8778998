// Stand-in for the host (Minecraft server): the inventory behind Bukkit.createInventory.
package standin;

import java.util.HashMap;
import java.util.TreeSet;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Slots of items under a title. setItem stores a copy and getItem gives the stored stack, so
 * changing its amount changes the slot; a stack of air or of no items counts as empty. The slots
 * changed since the last print are remembered, so the host can show a player what changed.
 */
public class StandinInventory implements Inventory
{
	private final String title;
	private final ItemStack[] items;
	private final TreeSet<Integer> changed = new TreeSet<>();

	public StandinInventory(int size, String title)
	{
		this.items = new ItemStack[size];
		this.title = title;
	}

	/**
	 * The slots addItem and firstEmpty use.
	 */
	protected int storageSize()
	{
		return items.length;
	}

	@Override
	public int getSize()
	{
		return items.length;
	}

	@Override
	public ItemStack getItem(int index)
	{
		ItemStack item = items[index];
		return item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item;
	}

	@Override
	public void setItem(int index, ItemStack item)
	{
		items[index] = item == null ? null : item.clone();
		changed.add(index);
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add)
	{
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < add.length; i++)
		{
			int amount = add[i].getAmount(), max = maxStack(add[i].getType());
			for (int slot = 0; slot < storageSize() && amount > 0; slot++)
			{
				ItemStack item = getItem(slot);
				if (item == null || !item.isSimilar(add[i]) || item.getAmount() >= max) continue;
				int moved = Math.min(amount, max - item.getAmount());
				item.setAmount(item.getAmount() + moved);
				changed.add(slot);
				amount -= moved;
			}
			for (int slot = 0; slot < storageSize() && amount > 0; slot++)
				if (getItem(slot) == null)
				{
					ItemStack item = add[i].clone();
					item.setAmount(Math.min(amount, max));
					setItem(slot, item);
					amount -= item.getAmount();
				}
			if (amount > 0)
			{
				ItemStack item = add[i].clone();
				item.setAmount(amount);
				leftover.put(i, item);
			}
		}
		return leftover;
	}

	/**
	 * How many of the material one slot holds.
	 */
	private static int maxStack(Material type)
	{
		return switch (type)
		{
			case HONEY_BOTTLE, ARMOR_STAND, WRITTEN_BOOK, BUCKET -> 16;
			case MILK_BUCKET, POTION -> 1;
			default -> type.getMaxDurability() > 0 ? 1 : 64;
		};
	}

	public ItemStack[] getContents()
	{
		ItemStack[] contents = new ItemStack[items.length];
		for (int i = 0; i < items.length; i++) contents[i] = getItem(i);
		return contents;
	}

	@Override
	public int firstEmpty()
	{
		for (int slot = 0; slot < storageSize(); slot++)
			if (getItem(slot) == null) return slot;
		return -1;
	}

	@Override
	public void clear()
	{
		for (int i = 0; i < items.length; i++)
			if (items[i] != null) setItem(i, null);
	}

	/**
	 * Shows the whole inventory to the player: the title, then each non-empty slot.
	 */
	public void print(String playerName)
	{
		Out.line(playerName, "inventory " + title + ":");
		for (int i = 0; i < items.length; i++)
			if (getItem(i) != null) Out.line(playerName, "  " + i + ": " + describe(getItem(i)));
		changed.clear();
	}

	/**
	 * Shows the player the slots changed since the last print, if any.
	 */
	public void printChanges(String playerName)
	{
		if (changed.isEmpty()) return;
		Out.line(playerName, "inventory " + title + " changed:");
		changed.forEach(i -> Out.line(playerName, "  " + i + ": " + (getItem(i) == null ? "empty" : describe(getItem(i)))));
		changed.clear();
	}

	/**
	 * One item as a line: "MATERIAL [xAMOUNT] name | lore | lore".
	 */
	public static String describe(ItemStack item)
	{
		if (item == null || item.getType().isAir()) return "empty";
		StringBuilder line = new StringBuilder(item.getType().name());
		if (item.getAmount() != 1) line.append(" x").append(item.getAmount());
		ItemMeta meta = item.getItemMeta();
		if (meta.hasDisplayName()) line.append(" ").append(meta.getDisplayName());
		if (meta.getLore() != null) meta.getLore().forEach(lore -> line.append(" | ").append(lore));
		return line.toString();
	}
}
