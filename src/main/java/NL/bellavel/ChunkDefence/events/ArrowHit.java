package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.data.ConfigData;

import org.bukkit.entity.Arrow;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class ArrowHit implements Listener
{
    /**
     * With anti-arrow-pickup on, an arrow is removed as soon as it hits, so it cannot be picked
     * up.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onArrowHit(ProjectileHitEvent event)
    {
        if (ConfigData.getInstance().getAntiArrowPickup() && event.getEntity() instanceof Arrow)
            event.getEntity().remove();
    }
}
