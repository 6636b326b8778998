// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

/**
 * Services such as Vault's Economy, handed out by class, the first registered first (all have priority Normal).
 */
public class StandinServicesManager implements ServicesManager
{
	private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

	@Override
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority)
	{
		providers.add(new RegisteredServiceProvider<>(service, provider, plugin));
	}

	public void unregisterAll(Plugin plugin)
	{
		providers.removeIf(registration -> registration.getPlugin() == plugin);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
	{
		for (RegisteredServiceProvider<?> registration : providers)
			if (registration.getService() == service)
				return (RegisteredServiceProvider<T>) registration;
		return null;
	}
}
