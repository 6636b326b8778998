// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

/**
 * A player head and whose head it is.
 */
public interface SkullMeta extends ItemMeta
{
	boolean setOwningPlayer(OfflinePlayer owner);
}
