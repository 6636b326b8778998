// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.inventory;

public enum ClickType
{
	LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT, DOUBLE_CLICK;

	public boolean isShiftClick()
	{
		return this == SHIFT_LEFT || this == SHIFT_RIGHT;
	}
}
