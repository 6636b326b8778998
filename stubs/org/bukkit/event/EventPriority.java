// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event;

/**
 * Handlers run from NORMAL to MONITOR.
 */
public enum EventPriority
{
	NORMAL, HIGHEST, MONITOR
}
