// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

/**
 * An enchantment, known by its Bukkit name ("LUCK" is luck of the sea).
 */
public class Enchantment
{
	private static final List<Enchantment> ALL = new ArrayList<>();

	public static final Enchantment LUCK = new Enchantment("LUCK");

	private final String name;

	private Enchantment(String name)
	{
		this.name = name;
		ALL.add(this);
	}

	public String getName()
	{
		return name;
	}

	public static Enchantment getByName(String name)
	{
		return ALL.stream().filter(e -> e.name.equals(name)).findFirst().orElse(null);
	}
}
