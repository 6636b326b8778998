// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.potion;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of potion effect, known by its Bukkit name ("SLOW", "CONFUSION").
 */
public final class PotionEffectType
{
	private static final List<PotionEffectType> ALL = new ArrayList<>();

	public static final PotionEffectType SLOW = new PotionEffectType("SLOW"), CONFUSION = new PotionEffectType("CONFUSION"),
			INVISIBILITY = new PotionEffectType("INVISIBILITY"), NIGHT_VISION = new PotionEffectType("NIGHT_VISION"),
			WEAKNESS = new PotionEffectType("WEAKNESS"), POISON = new PotionEffectType("POISON"),
			GLOWING = new PotionEffectType("GLOWING");

	private final String name;

	private PotionEffectType(String name)
	{
		this.name = name;
		ALL.add(this);
	}

	public String getName()
	{
		return name;
	}

	public static PotionEffectType getByName(String name)
	{
		return ALL.stream().filter(type -> type.name.equalsIgnoreCase(name)).findFirst().orElse(null);
	}
}
