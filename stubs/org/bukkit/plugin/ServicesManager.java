// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.plugin;

public interface ServicesManager
{
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
