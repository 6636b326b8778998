// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandinItemMeta;

/**
 * A stack of one material with an amount and, when it has any, its own meta (a copy goes in and
 * out).
 */
public class ItemStack implements Cloneable, ConfigurationSerializable
{
	private Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type)
	{
		this(type, 1);
	}

	public ItemStack(Material type, int amount)
	{
		this.type = Objects.requireNonNull(type, "Material cannot be null");
		this.amount = amount;
	}

	public Material getType()
	{
		return type;
	}

	public void setType(Material type)
	{
		this.type = type;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	public boolean hasItemMeta()
	{
		return meta != null;
	}

	/**
	 * A copy of the meta (a fresh one of the material's kind when there is none); null for air.
	 */
	public ItemMeta getItemMeta()
	{
		if (type.isAir()) return null;
		return meta != null ? meta.clone() : StandinItemMeta.forType(type);
	}

	public boolean setItemMeta(ItemMeta itemMeta)
	{
		this.meta = itemMeta == null || ((StandinItemMeta) itemMeta).isEmpty() ? null : itemMeta.clone();
		return true;
	}

	/**
	 * Same material and meta, whatever the amount.
	 */
	public boolean isSimilar(ItemStack stack)
	{
		return stack != null && stack.type == type && Objects.equals(stack.meta, meta);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ItemStack && isSimilar((ItemStack) o) && ((ItemStack) o).amount == amount;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(type, amount, meta);
	}

	@Override
	public ItemStack clone()
	{
		ItemStack stack = new ItemStack(type, amount);
		stack.meta = meta == null ? null : meta.clone();
		return stack;
	}

	@Override
	public Map<String, Object> serialize()
	{
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("type", type.name());
		if (amount != 1) result.put("amount", amount);
		if (meta != null) result.put("meta", meta);
		return result;
	}

	public static ItemStack deserialize(Map<String, Object> args)
	{
		Material type = Material.getMaterial(String.valueOf(args.get("type")));
		if (type == null) throw new IllegalArgumentException("Unknown material " + args.get("type"));
		ItemStack stack = new ItemStack(type, args.get("amount") instanceof Number ? ((Number) args.get("amount")).intValue() : 1);
		if (args.get("meta") instanceof ItemMeta) stack.setItemMeta((ItemMeta) args.get("meta"));
		return stack;
	}
}
