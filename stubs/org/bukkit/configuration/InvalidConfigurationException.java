// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.configuration;

/**
 * Thrown when a configuration's text cannot be read.
 */
public class InvalidConfigurationException extends Exception
{
	public InvalidConfigurationException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
