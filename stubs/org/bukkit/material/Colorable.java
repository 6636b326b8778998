// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.material;

import org.bukkit.DyeColor;

public interface Colorable
{
	void setColor(DyeColor color);
}
