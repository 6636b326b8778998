// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

/** One burst of a firework: its shape and colours (nothing here reads them back). */
public final class FireworkEffect
{
	public enum Type
	{
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public static final class Builder
	{
		public Builder with(Type type)
		{
			return this;
		}

		public Builder withColor(Color... colors)
		{
			return this;
		}

		public FireworkEffect build()
		{
			return new FireworkEffect();
		}
	}
}
