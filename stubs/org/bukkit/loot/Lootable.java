// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.loot;

/** Something that draws its drops from a loot table (null: none). */
public interface Lootable
{
	void setLootTable(LootTable table);
}
