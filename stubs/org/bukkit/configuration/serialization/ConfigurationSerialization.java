// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * Names stored objects by their class ("ItemMeta" for item meta, as Bukkit writes it) and builds
 * them back through the class's static deserialize(Map).
 */
public class ConfigurationSerialization
{
	public static String getAlias(Class<? extends ConfigurationSerializable> clazz)
	{
		return ItemMeta.class.isAssignableFrom(clazz) ? "ItemMeta" : clazz.getName();
	}

	public static ConfigurationSerializable deserializeObject(Map<String, ?> args)
	{
		String alias = String.valueOf(args.get("=="));
		try
		{
			return (ConfigurationSerializable) Class.forName(alias.equals("ItemMeta") ? "standin.StandinItemMeta" : alias)
					.getMethod("deserialize", Map.class).invoke(null, args);
		} catch (ReflectiveOperationException ex)
		{
			throw new IllegalArgumentException("Cannot build " + alias + " from the configuration", ex);
		}
	}
}
