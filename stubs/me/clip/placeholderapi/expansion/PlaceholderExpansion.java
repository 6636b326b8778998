// Stand-in for PlaceholderAPI (host plug-in): only the members ChunkDefence and the stand-in server call.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;

/**
 * Answers the placeholders %identifier_params% once registered.
 */
public abstract class PlaceholderExpansion
{
	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	public boolean persist()
	{
		return false;
	}

	public boolean canRegister()
	{
		return true;
	}

	public boolean register()
	{
		return canRegister() && PlaceholderAPI.registerExpansion(this);
	}

	public String onPlaceholderRequest(Player player, String params)
	{
		return null;
	}
}
