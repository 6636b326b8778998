// Stand-in for PlaceholderAPI (host plug-in): only the members ChunkDefence and the stand-in server call.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.entity.Player;

public final class PlaceholderAPI
{
	private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("%([^%_]+)_([^%]+)%");
	private static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

	/**
	 * An expansion registered again under the same identifier replaces the earlier one.
	 */
	public static boolean registerExpansion(PlaceholderExpansion expansion)
	{
		expansions.put(expansion.getIdentifier().toLowerCase(), expansion);
		return true;
	}

	/**
	 * Replaces each %identifier_params% by its expansion's answer; unknown ones (no expansion, or a
	 * null answer) stay as they are.
	 */
	public static String setPlaceholders(Player player, String text)
	{
		Matcher matcher = PLACEHOLDER_PATTERN.matcher(text);
		StringBuilder result = new StringBuilder();
		while (matcher.find())
		{
			PlaceholderExpansion expansion = expansions.get(matcher.group(1).toLowerCase());
			String value = expansion == null ? null : expansion.onPlaceholderRequest(player, matcher.group(2));
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		matcher.appendTail(result);
		return result.toString();
	}
}
