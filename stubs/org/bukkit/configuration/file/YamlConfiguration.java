// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import standin.Out;

/**
 * A configuration kept as YAML through SnakeYAML. Stored objects (ItemStacks) are written as maps
 * whose "==" key names their type, and read back as objects.
 */
public class YamlConfiguration extends FileConfiguration
{
	private static Yaml yaml()
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		options.setSplitLines(false);
		return new Yaml(options);
	}

	@Override
	public String saveToString()
	{
		String dump = yaml().dump(toYaml(this));
		return dump.equals("{}\n") ? "" : dump;
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException
	{
		Object input;
		try
		{
			input = fromYaml(yaml().load(contents));
		} catch (RuntimeException ex)
		{
			throw new InvalidConfigurationException("Invalid YAML: " + ex.getMessage(), ex);
		}
		map.clear();
		if (input instanceof Map) ((Map<?, ?>) input).forEach((key, value) -> set(key.toString(), value));
		else if (input != null) throw new InvalidConfigurationException("Top level is not a Map.", null);
	}

	/**
	 * An empty configuration when the file is missing or unreadable; the reason is logged.
	 */
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try
		{
			config.load(file);
		} catch (NoSuchFileException ignored)
		{
		} catch (Exception ex)
		{
			Out.line("console", "[SEVERE] Cannot load " + file + ": " + ex.getMessage());
		}
		return config;
	}

	/**
	 * An empty configuration when the text is unreadable; the reason is logged.
	 */
	public static YamlConfiguration loadConfiguration(Reader reader)
	{
		YamlConfiguration config = new YamlConfiguration();
		try (BufferedReader in = new BufferedReader(reader))
		{
			config.loadFromString(in.lines().collect(Collectors.joining("\n")));
		} catch (Exception ex)
		{
			Out.line("console", "[SEVERE] Cannot load configuration: " + ex.getMessage());
		}
		return config;
	}

	private static Object toYaml(Object value)
	{
		Map<String, Object> result = new LinkedHashMap<>();
		if (value instanceof ConfigurationSection)
			((ConfigurationSection) value).getKeys(false).forEach(key -> result.put(key, toYaml(((ConfigurationSection) value).get(key))));
		else if (value instanceof ConfigurationSerializable)
		{
			result.put("==", ConfigurationSerialization.getAlias(((ConfigurationSerializable) value).getClass()));
			((ConfigurationSerializable) value).serialize().forEach((key, v) -> result.put(key, toYaml(v)));
		} else if (value instanceof Map)
			((Map<?, ?>) value).forEach((key, v) -> result.put(key.toString(), toYaml(v)));
		else if (value instanceof Collection)
		{
			List<Object> list = new ArrayList<>();
			((Collection<?>) value).forEach(v -> list.add(toYaml(v)));
			return list;
		} else return value;
		return result;
	}

	private static Object fromYaml(Object value)
	{
		if (value instanceof Map)
		{
			Map<String, Object> result = new LinkedHashMap<>();
			((Map<?, ?>) value).forEach((key, v) -> result.put(key.toString(), fromYaml(v)));
			return result.containsKey("==") ? ConfigurationSerialization.deserializeObject(result) : result;
		}
		if (value instanceof List)
		{
			List<Object> result = new ArrayList<>();
			((List<?>) value).forEach(v -> result.add(fromYaml(v)));
			return result;
		}
		return value;
	}
}
