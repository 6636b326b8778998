/*
 * Cancels damage to players outside an active wave. With protect-all-worlds on, a player outside
 * any arena, or in one with no wave running, takes no damage; otherwise only players in an arena
 * between waves are protected.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityDamage implements Listener
{
    @SuppressWarnings("unused")
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamage(EntityDamageEvent e)
    {
        if (!(e.getEntity() instanceof Player))
            return;

        Arena arena = ArenaManager.getInstance().getArena((Player) e.getEntity());

        if (ConfigData.getInstance().getProtectAllWorlds())
        {
            if (arena == null || arena.getWaveController() == null || !arena.getWaveController().isInWave())
                e.setCancelled(true);
        } else
        {
            if (arena != null && (arena.getWaveController() == null || !arena.getWaveController().isInWave()))
                e.setCancelled(true);
        }
    }
}
