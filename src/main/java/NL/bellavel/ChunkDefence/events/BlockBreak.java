/*
 * Cancels the breaking of any block that the trap manager or the shop manager recognises, so trap
 * and shop blocks stay in place.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.shops.ShopManager;
import NL.bellavel.ChunkDefence.traps.TrapManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener
{

    /**
     * HIGHEST runs after lower priorities, so a cancel set here isn't undone by them.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockEvent(BlockBreakEvent event)
    {
        if (TrapManager.getInstance().getTrapBlock(event.getBlock()) != null)
        {
            event.setCancelled(true);
        } else if (ShopManager.getInstance().getShop(event.getBlock()) != null)
        {
            event.setCancelled(true);
        }
    }
}
