// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

/** A player on the server. */
public interface Player extends HumanEntity, OfflinePlayer, CommandSender
{
	String getDisplayName();

	void setPlayerTime(long time, boolean relative);

	long getPlayerTime();

	void setExhaustion(float value);

	void setBedSpawnLocation(Location location, boolean force);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch);

	void openBook(ItemStack book);

	Block getTargetBlockExact(int maxDistance);

	void sendBlockChange(Location location, BlockData data);

	void sendSignChange(Location location, String[] lines);

	boolean isSneaking();

	void showEntity(Plugin plugin, Entity entity);

	Spigot spigot();

	/** Spigot's extra player members. */
	interface Spigot
	{
		/**
		 * Bukkit declares Spigot as a class whose methods throw UnsupportedOperationException
		 * unless the server overrides them, but here it is an interface with no body.
		 */
		void sendMessage(ChatMessageType position, BaseComponent... components);
	}
}
