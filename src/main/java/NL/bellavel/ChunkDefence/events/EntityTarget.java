package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.waves.SpawnWaves;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;

public class EntityTarget implements Listener
{
    /**
     * A wave mob (tagged with its coins) only targets the players of the arena it is in; any other
     * target is refused and the mob keeps the one it had.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityTarget(EntityTargetEvent event)
    {
        if (event.getTarget() == null || !event.getEntity().hasMetadata(SpawnWaves.METADATA_KEY_COINS))
            return;
        Arena arena = ArenaManager.getInstance().getArena(event.getEntity().getLocation());
        if (arena == null || !arena.getOnlinePlayers().contains(event.getTarget()))
            event.setCancelled(true);
    }
}
