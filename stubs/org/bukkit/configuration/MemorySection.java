// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * A section held in memory, keys in insertion order. A path's first part names a key of this
 * section; the rest is looked up in the section stored there.
 */
public class MemorySection implements ConfigurationSection
{
	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final String path;

	/**
	 * Bukkit throws IllegalStateException here unless the object is a Configuration, but this stub
	 * builds a root section for any subclass.
	 */
	protected MemorySection()
	{
		this.path = "";
	}

	protected MemorySection(MemorySection parent, String key)
	{
		this.path = parent.path.isEmpty() ? key : parent.path + "." + key;
	}

	@Override
	public Set<String> getKeys(boolean deep)
	{
		Set<String> keys = new LinkedHashSet<>();
		map.forEach((key, value) -> {
			keys.add(key);
			if (deep && value instanceof ConfigurationSection)
				((ConfigurationSection) value).getKeys(true).forEach(sub -> keys.add(key + "." + sub));
		});
		return keys;
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	@Override
	public boolean isSet(String path)
	{
		return get(path) != null;
	}

	@Override
	public String getCurrentPath()
	{
		return path;
	}

	@Override
	public Object get(String path)
	{
		// Bukkit's get(path) falls back to the root's default section, but this stub keeps no
		// defaults, so a missing value gives null.
		return get(path, null);
	}

	@Override
	public Object get(String path, Object def)
	{
		if (path.isEmpty()) return this;
		int dot = path.indexOf('.');
		Object value = map.get(dot < 0 ? path : path.substring(0, dot));
		if (dot >= 0) return value instanceof ConfigurationSection ? ((ConfigurationSection) value).get(path.substring(dot + 1), def) : def;
		return value == null ? def : value;
	}

	/**
	 * Null removes the value; a Map becomes a section.
	 */
	@Override
	public void set(String path, Object value)
	{
		// Bukkit's set stores a Map value as the Map object itself, and only loading or
		// createSection(path, map) turns maps into sections there.
		int dot = path.indexOf('.');
		if (dot >= 0)
		{
			ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
			if (child == null && value == null) return;
			(child == null ? createSection(path.substring(0, dot)) : child).set(path.substring(dot + 1), value);
		} else if (value == null) map.remove(path);
		else if (value instanceof Map) createSection(path, (Map<?, ?>) value);
		else map.put(path, value);
	}

	@Override
	public ConfigurationSection createSection(String path)
	{
		int dot = path.indexOf('.');
		String key = dot < 0 ? path : path.substring(0, dot);
		ConfigurationSection child = dot >= 0 && map.get(key) instanceof ConfigurationSection ? (ConfigurationSection) map.get(key) : new MemorySection(this, key);
		map.put(key, child);
		return dot < 0 ? child : child.createSection(path.substring(dot + 1));
	}

	public ConfigurationSection createSection(String path, Map<?, ?> values)
	{
		ConfigurationSection section = createSection(path);
		values.forEach((key, value) -> section.set(key.toString(), value));
		return section;
	}

	@Override
	public String getString(String path)
	{
		return getString(path, null);
	}

	@Override
	public String getString(String path, String def)
	{
		Object value = get(path, def);
		return value != null ? value.toString() : def;
	}

	@Override
	public int getInt(String path)
	{
		return getInt(path, 0);
	}

	@Override
	public int getInt(String path, int def)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	@Override
	public boolean getBoolean(String path, boolean def)
	{
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	@Override
	public double getDouble(String path, double def)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	public List<?> getList(String path, List<?> def)
	{
		Object value = get(path);
		return value instanceof List ? (List<?>) value : def;
	}

	/**
	 * Strings, numbers and booleans of the list as text; a missing list gives an empty one.
	 */
	@Override
	public List<String> getStringList(String path)
	{
		List<String> result = new ArrayList<>();
		for (Object o : getList(path, new ArrayList<>()))
			if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) result.add(String.valueOf(o));
		return result;
	}

	public ItemStack getItemStack(String path, ItemStack def)
	{
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : def;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path)
	{
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}
}
