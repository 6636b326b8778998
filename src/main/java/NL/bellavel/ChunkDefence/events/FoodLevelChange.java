/*
 * Stops hunger changes outside an active wave, with the same arena and protect-all-worlds rules as
 * damage protection; changes that come with eating an item are left alone.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelChange implements Listener
{
    @SuppressWarnings("unused")
    @EventHandler(priority = EventPriority.MONITOR)
    public void onFoodLevelChange(FoodLevelChangeEvent e)
    {
        if (e.getItem() != null)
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
