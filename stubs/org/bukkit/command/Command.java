// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command
{
	private final String name;
	protected String usageMessage;
	private final List<String> aliases;

	/**
	 * Bukkit's constructor also takes a description, which this stub neither takes nor keeps.
	 */
	protected Command(String name, String usageMessage, List<String> aliases)
	{
		this.name = name;
		this.usageMessage = usageMessage == null ? "/" + name : usageMessage;
		this.aliases = aliases == null ? new ArrayList<>() : aliases;
	}

	public String getName()
	{
		return name;
	}

	public List<String> getAliases()
	{
		return aliases;
	}
}
