// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

public enum Statistic
{
	DAMAGE_DEALT, DEATHS, JUMP, MOB_KILLS, TIME_SINCE_DEATH
}
