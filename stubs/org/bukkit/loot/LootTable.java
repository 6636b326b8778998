// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.loot;

/** A loot table an entity drops from. */
public interface LootTable
{
}
