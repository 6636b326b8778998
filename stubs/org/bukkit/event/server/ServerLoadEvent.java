// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class ServerLoadEvent extends Event
{
}
