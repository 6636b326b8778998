// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

/**
 * A firework rocket's bursts and flight power.
 */
public interface FireworkMeta extends ItemMeta
{
	void addEffect(FireworkEffect effect);

	void setPower(int power);
}
