// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

/** The sounds the plug-in plays, and a few more a trap's attack sound may be set to by name. */
public enum Sound
{
	BLOCK_DISPENSER_LAUNCH, BLOCK_FIRE_EXTINGUISH, BLOCK_NOTE_BLOCK_BASS, BLOCK_NOTE_BLOCK_BELL,
	BLOCK_STONE_BUTTON_CLICK_ON, ENTITY_ARROW_SHOOT, ENTITY_ENDER_DRAGON_GROWL, ENTITY_EXPERIENCE_ORB_PICKUP,
	ENTITY_WITCH_THROW
}
