// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server's plug-ins by name, and the event bus: each @EventHandler method receives the events
 * of its parameter's class (and subclasses), NORMAL first and MONITOR last, in registration order
 * within a priority.
 */
public class StandinPluginManager implements PluginManager
{
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<?, ?> pluginYml = new Yaml().load(StandinPluginManager.class.getClassLoader().getResourceAsStream("plugin.yml"));
	private final List<Registration> handlers = new ArrayList<>();
	private final StandinServicesManager services;

	private record Registration(Plugin plugin, Listener listener, Method method, EventHandler handler)
	{
	}

	public StandinPluginManager(StandinServicesManager services)
	{
		this.services = services;
	}

	/**
	 * Makes a loaded plug-in known by its name (it is enabled separately).
	 */
	public void addPlugin(JavaPlugin plugin)
	{
		plugins.put(plugin.getName(), plugin);
	}

	/**
	 * Whether the plug-in's plugin.yml gives this permission to every player (default: true).
	 */
	public boolean givesByDefault(String node)
	{
		return pluginYml.get("permissions") instanceof Map<?, ?> permissions && permissions.get(node) instanceof Map<?, ?> permission
				&& Boolean.TRUE.equals(permission.get("default"));
	}

	@Override
	public Plugin getPlugin(String name)
	{
		return plugins.get(name);
	}

	public void enablePlugin(JavaPlugin plugin)
	{
		plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
		plugin.setEnabled(true);
	}

	/**
	 * Runs onDisable, then drops the plug-in's listeners, services and scheduled tasks.
	 */
	public void disablePlugin(JavaPlugin plugin)
	{
		plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
		plugin.setEnabled(false);
		handlers.removeIf(registration -> registration.plugin() == plugin);
		services.unregisterAll(plugin);
		StandinServer.current.getScheduler().cancelTasks(plugin);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin)
	{
		for (Method method : listener.getClass().getDeclaredMethods())
		{
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
				continue;
			method.setAccessible(true);
			handlers.add(new Registration(plugin, listener, method, handler));
		}
	}

	public void callEvent(Event event)
	{
		List<Registration> order = new ArrayList<>(handlers);
		order.sort(Comparator.comparing(registration -> registration.handler().priority()));
		for (Registration registration : order)
		{
			if (!registration.method().getParameterTypes()[0].isInstance(event))
				continue;
			try
			{
				registration.method().invoke(registration.listener(), event);
			} catch (InvocationTargetException | IllegalAccessException ex)
			{
				Throwable cause = ex.getCause() == null ? ex : ex.getCause();
				Out.line("console", "SEVERE Could not pass event " + event.getClass().getSimpleName() + " to " + registration.plugin().getName() + ": " + cause);
				cause.printStackTrace();
			}
		}
	}
}
