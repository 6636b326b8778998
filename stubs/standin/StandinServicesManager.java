// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;

/**
 * Services such as Vault's Economy, handed out by class, the first registered first.
 */
public class StandinServicesManager implements ServicesManager
{
	private record Service(Class<?> service, Plugin plugin, RegisteredServiceProvider<?> registration)
	{
	}

	private final List<Service> providers = new ArrayList<>();

	public <T> void register(Class<T> service, T provider, Plugin plugin)
	{
		providers.add(new Service(service, plugin, new RegisteredServiceProvider<>(provider)));
	}

	public void unregisterAll(Plugin plugin)
	{
		providers.removeIf(registration -> registration.plugin() == plugin);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
	{
		for (Service registration : providers)
			if (registration.service() == service)
				return (RegisteredServiceProvider<T>) registration.registration();
		return null;
	}
}
