// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/**
 * What a plugin.yml declares: name, main class, version, description, authors, website and
 * commands (each a map of description, usage, aliases...).
 */
public final class PluginDescriptionFile
{
	private final Map<?, ?> map;
	private final String name;
	private final String version;
	private final List<String> authors = new ArrayList<>();

	public PluginDescriptionFile(InputStream stream)
	{
		Map<?, ?> loaded = new Yaml().load(stream);
		// Missing name, version or main give null in this stub, unlike Bukkit, which throws
		// InvalidDescriptionException; an empty file here gives an empty map.
		map = loaded == null ? new LinkedHashMap<>() : loaded;
		name = string("name");
		version = string("version");
		if (map.get("author") != null)
			authors.add(string("author"));
		if (map.get("authors") instanceof List)
			((List<?>) map.get("authors")).forEach(author -> authors.add(String.valueOf(author)));
	}

	private String string(String key)
	{
		Object value = map.get(key);
		return value == null ? null : String.valueOf(value);
	}

	public String getName()
	{
		return name;
	}

	public String getVersion()
	{
		return version;
	}

	public String getMain()
	{
		return string("main");
	}

	public String getDescription()
	{
		return string("description");
	}

	public List<String> getAuthors()
	{
		return authors;
	}

	public String getWebsite()
	{
		return string("website");
	}

	public String getFullName()
	{
		return name + " v" + version;
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands()
	{
		Object commands = map.get("commands");
		return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : new LinkedHashMap<>();
	}
}
