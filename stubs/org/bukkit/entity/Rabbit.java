// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

public interface Rabbit extends Mob, Ageable
{
	void setRabbitType(Type type);

	enum Type
	{
		THE_KILLER_BUNNY
	}
}
