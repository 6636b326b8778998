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

	public static final PotionEffectType SPEED = new PotionEffectType("SPEED"), SLOW = new PotionEffectType("SLOW"),
			INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE"), HEAL = new PotionEffectType("HEAL"),
			HARM = new PotionEffectType("HARM"), JUMP = new PotionEffectType("JUMP"), CONFUSION = new PotionEffectType("CONFUSION"),
			REGENERATION = new PotionEffectType("REGENERATION"), DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE"),
			FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE"), WATER_BREATHING = new PotionEffectType("WATER_BREATHING"),
			INVISIBILITY = new PotionEffectType("INVISIBILITY"), BLINDNESS = new PotionEffectType("BLINDNESS"),
			NIGHT_VISION = new PotionEffectType("NIGHT_VISION"), HUNGER = new PotionEffectType("HUNGER"),
			WEAKNESS = new PotionEffectType("WEAKNESS"), POISON = new PotionEffectType("POISON"), WITHER = new PotionEffectType("WITHER"),
			GLOWING = new PotionEffectType("GLOWING"), LEVITATION = new PotionEffectType("LEVITATION"), LUCK = new PotionEffectType("LUCK"),
			SLOW_FALLING = new PotionEffectType("SLOW_FALLING");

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

	@Override
	public String toString()
	{
		return "PotionEffectType[" + name + "]";
	}
}
