/*
 * Stops a wave mob, one tagged with its coins, from teleporting out of the arena it stands in;
 * untagged entities teleport freely.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.waves.SpawnWaves;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTeleportEvent;

public class EntityTeleport implements Listener
{
    /**
     * A wave mob, an enderman for example, never teleports out of its arena.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityTeleport(EntityTeleportEvent event)
    {
        if (!event.getEntity().hasMetadata(SpawnWaves.METADATA_KEY_COINS))
            return;
        // The arena is found from the starting point, so a mob already outside every arena is
        // never held back.
        Arena arena = ArenaManager.getInstance().getArena(event.getFrom());
        if (arena != null && (event.getTo() == null || !arena.isInsideArena(event.getTo())))
            event.setCancelled(true);
    }
}
