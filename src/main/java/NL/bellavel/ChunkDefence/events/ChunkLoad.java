package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.shops.ShopManager;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.persistence.PersistentDataType;

public class ChunkLoad implements Listener
{
    /**
     * Shop and trap display entities are tagged with an id. Tagged entities whose id this run
     * never gave out are left from an earlier run and are removed.
     */
    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event)
    {
        for (Entity entity : event.getChunk().getEntities())
        {
            Integer id = entity.getPersistentDataContainer().get(Main.getKeyBase(), PersistentDataType.INTEGER);
            if (id != null && !ShopManager.isEntityID(id))
                entity.remove();
        }
    }
}
