// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * A section of a configuration: values and nested sections reached by dotted paths ("a.b.c").
 */
public interface ConfigurationSection
{
	Set<String> getKeys(boolean deep);

	boolean isSet(String path);

	String getCurrentPath();

	Object get(String path);

	Object get(String path, Object def);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	String getString(String path);

	String getString(String path, String def);

	int getInt(String path);

	int getInt(String path, int def);

	boolean getBoolean(String path, boolean def);

	double getDouble(String path, double def);

	List<String> getStringList(String path);

	ConfigurationSection getConfigurationSection(String path);
}
