/*
 * Cancels BlockFadeEvent, such as ice or snow melting, for any block the trap manager recognises,
 * so trap blocks keep their state.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.traps.TrapManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFadeEvent;

public class BlockFade implements Listener
{
    @SuppressWarnings("unused")
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockFade(BlockFadeEvent event)
    {
        if (TrapManager.getInstance().getTrapBlock(event.getBlock()) != null)
        {
            event.setCancelled(true);
        }
    }
}
