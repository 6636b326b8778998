package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;

import org.bukkit.entity.Mob;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class EntitySpawn implements Listener
{
    /**
     * In the arena world only the plug-in spawns creatures (reason CUSTOM). A mob spawned there
     * while its arena has a wave joins that wave, so the wave ends once they are all dead. Armour
     * stands of shops and traps are no Mob and stay out of it.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCreatureSpawn(CreatureSpawnEvent event)
    {
        if (!ArenaManager.getArenaWorld().equals(event.getEntity().getWorld()))
            return;
        if (event.getSpawnReason() != CreatureSpawnEvent.SpawnReason.CUSTOM)
        {
            event.setCancelled(true);
            return;
        }
        if (!(event.getEntity() instanceof Mob))
            return;
        Arena arena = ArenaManager.getInstance().getArena(event.getEntity().getLocation());
        if (arena != null && arena.getWaveController() != null && arena.getWaveController().getWaveData() != null)
            arena.getWaveController().getWaveData().addEntity(event.getEntity());
    }
}
