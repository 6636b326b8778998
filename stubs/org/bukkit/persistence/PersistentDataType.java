// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.persistence;

/** How a value is kept in a persistent data container: its primitive and its complex type. */
public interface PersistentDataType<T, Z>
{
	PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);

	Class<Z> getComplexType();

	/** A type kept as itself. */
	class PrimitivePersistentDataType<P> implements PersistentDataType<P, P>
	{
		private final Class<P> type;

		PrimitivePersistentDataType(Class<P> type)
		{
			this.type = type;
		}

		@Override
		public Class<P> getComplexType()
		{
			return type;
		}
	}
}
