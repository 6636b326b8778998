// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

public interface Rabbit extends Mob, Ageable
{
	void setRabbitType(Type type);

	enum Type
	{
		BROWN, WHITE, BLACK, BLACK_AND_WHITE, GOLD, SALT_AND_PEPPER, THE_KILLER_BUNNY
	}
}
