// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * A section of a configuration: values and nested sections reached by dotted paths ("a.b.c").
 */
public interface ConfigurationSection
{
	Set<String> getKeys(boolean deep);

	boolean contains(String path);

	boolean isSet(String path);

	String getCurrentPath();

	Object get(String path);

	Object get(String path, Object def);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	ConfigurationSection createSection(String path, Map<?, ?> map);

	String getString(String path);

	String getString(String path, String def);

	int getInt(String path);

	int getInt(String path, int def);

	boolean getBoolean(String path, boolean def);

	double getDouble(String path, double def);

	List<?> getList(String path, List<?> def);

	List<String> getStringList(String path);

	ItemStack getItemStack(String path, ItemStack def);

	ConfigurationSection getConfigurationSection(String path);
}
