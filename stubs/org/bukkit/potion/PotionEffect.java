// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.potion;

/**
 * An effect of one type, for a number of ticks, at an amplifier (the stand-in keeps the type only).
 */
public class PotionEffect
{
	private final PotionEffectType type;

	public PotionEffect(PotionEffectType type, int duration, int amplifier)
	{
		this.type = type;
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles)
	{
		this(type, duration, amplifier);
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon)
	{
		this(type, duration, amplifier);
	}

	public PotionEffectType getType()
	{
		return type;
	}
}
