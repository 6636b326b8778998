// Stand-in for PlaceholderAPI (host plug-in): only the members ChunkDefence and the stand-in server call.
package me.clip.placeholderapi.expansion;

import org.bukkit.entity.Player;
import standin.StandinServer;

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

	/**
	 * An expansion registered again under the same identifier replaces the earlier one.
	 */
	public boolean register()
	{
		if (!canRegister())
			return false;
		StandinServer.current.expansions.put(getIdentifier().toLowerCase(), this);
		return true;
	}

	public String onPlaceholderRequest(Player player, String params)
	{
		return null;
	}
}
