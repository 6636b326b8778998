// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

/** The particles the plug-in, its resources and its tests name (a trap's particle is set by name). */
public enum Particle
{
	CRIT, SPELL_MOB, FLAME, BLOCK_CRACK, BARRIER
}
