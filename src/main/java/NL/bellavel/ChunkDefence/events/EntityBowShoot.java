/*
 * Cancels a bow shot when the bow's attribute modifiers match a trap base, so such a bow fires
 * nothing.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.traps.TrapManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;

public class EntityBowShoot implements Listener
{
    @SuppressWarnings("unused")
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityShootBow(EntityShootBowEvent event)
    {
        // Bows without item meta carry no modifiers and are skipped before getItemMeta is read.
        if (event.getBow() != null && event.getBow().hasItemMeta())
        {
            if (TrapManager.getInstance().getTrapBase(event.getBow().getItemMeta().getAttributeModifiers()) != null)
                event.setCancelled(true);
        }
    }
}
