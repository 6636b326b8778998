// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import standin.Out;

/**
 * A plug-in's main class. The host calls init before enabling it; resources come from the
 * classpath (the plug-in's jar), config.yml lives in the data folder.
 */
public abstract class JavaPlugin implements Plugin
{
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File configFile;
	private FileConfiguration newConfig;
	private Logger logger;
	private boolean isEnabled;
	private final List<PluginCommand> commands = new ArrayList<>();

	public final void init(Server server, PluginDescriptionFile description, File dataFolder)
	{
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.configFile = new File(dataFolder, "config.yml");
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet())
		{
			Map<String, Object> values = entry.getValue() == null ? Map.of() : entry.getValue();
			List<String> aliases = new ArrayList<>();
			Object alias = values.get("aliases");
			if (alias instanceof List) ((List<?>) alias).forEach(a -> aliases.add(String.valueOf(a)));
			else if (alias != null) aliases.add(String.valueOf(alias));
			commands.add(new PluginCommand(entry.getKey(), (String) values.get("usage"), aliases));
		}
		logger = Logger.getLogger(description.getName());
		logger.setUseParentHandlers(false);
		for (Handler handler : logger.getHandlers()) logger.removeHandler(handler);
		logger.addHandler(new Handler()
		{
			@Override
			public void publish(LogRecord record)
			{
				String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + " ";
				Out.line("console", level + "[" + description.getName() + "] " + record.getMessage()
						+ (record.getThrown() == null ? "" : " (" + record.getThrown() + ")"));
			}

			@Override
			public void flush()
			{
			}

			@Override
			public void close()
			{
			}
		});
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	/**
	 * Enabling calls onEnable, disabling onDisable, each only when the state changes.
	 */
	public final void setEnabled(boolean enabled)
	{
		if (isEnabled == enabled) return;
		isEnabled = enabled;
		if (enabled) onEnable();
		else onDisable();
	}

	@Override
	public final String getName()
	{
		return description.getName();
	}

	public final PluginDescriptionFile getDescription()
	{
		return description;
	}

	public final File getDataFolder()
	{
		return dataFolder;
	}

	public final Server getServer()
	{
		return server;
	}

	public Logger getLogger()
	{
		return logger;
	}

	/**
	 * The command of this name or alias from plugin.yml, null when it declares none.
	 */
	public PluginCommand getCommand(String name)
	{
		// Only a plain name or alias from plugin.yml matches here, without regard to case; a name
		// written with the plug-in's name and a colon in front gives null in this stub, while
		// Bukkit also resolves that form.
		for (PluginCommand command : commands)
			if (command.getName().equalsIgnoreCase(name) || command.getAliases().stream().anyMatch(name::equalsIgnoreCase))
				return command;
		return null;
	}

	public FileConfiguration getConfig()
	{
		if (newConfig == null)
			reloadConfig();
		return newConfig;
	}

	public void reloadConfig()
	{
		// Bukkit also sets the config.yml in the jar as the defaults of the loaded configuration;
		// this stub reads only the file in the data folder, so a key missing from that file has no
		// default value here.
		newConfig = YamlConfiguration.loadConfiguration(configFile);
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile);
		} catch (IOException ex)
		{
			logger.log(Level.SEVERE, "Could not save config to " + configFile, ex);
		}
	}

	public void saveDefaultConfig()
	{
		if (!configFile.exists())
			saveResource("config.yml", false);
	}

	public InputStream getResource(String filename)
	{
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	/**
	 * Copies a resource into the data folder; an existing file is kept unless replace is set.
	 */
	public void saveResource(String resourcePath, boolean replace)
	{
		if (resourcePath == null || resourcePath.isEmpty())
			throw new IllegalArgumentException("ResourcePath cannot be null or empty");
		resourcePath = resourcePath.replace('\\', '/');
		File outFile = new File(dataFolder, resourcePath);
		try (InputStream in = getResource(resourcePath))
		{
			if (in == null)
				throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
			if (outFile.exists() && !replace)
			{
				logger.log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
				return;
			}
			outFile.getParentFile().mkdirs();
			Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ex)
		{
			logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
		}
	}
}
