// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T>
{
	private final T provider;

	public RegisteredServiceProvider(T provider)
	{
		this.provider = provider;
	}

	public T getProvider()
	{
		return provider;
	}
}
