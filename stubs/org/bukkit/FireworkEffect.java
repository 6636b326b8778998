// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One burst of a firework: its shape and colours. */
public final class FireworkEffect
{
	public enum Type
	{
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final Type type;
	private final List<Color> colors;

	private FireworkEffect(Type type, List<Color> colors)
	{
		this.type = type;
		this.colors = colors;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public String toString()
	{
		return type + " " + colors;
	}

	public static final class Builder
	{
		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<>();

		public Builder with(Type type)
		{
			this.type = type;
			return this;
		}

		public Builder withColor(Color... colors)
		{
			this.colors.addAll(Arrays.asList(colors));
			return this;
		}

		public FireworkEffect build()
		{
			return new FireworkEffect(type, new ArrayList<>(colors));
		}
	}
}
