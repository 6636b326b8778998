package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.shops.Shop;
import NL.bellavel.ChunkDefence.shops.ShopManager;
import NL.bellavel.ChunkDefence.traps.TrapManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteract implements Listener
{
    /**
     * Right-clicking a shop's block uses the shop, and a trap item right-clicked onto a block
     * places the trap. Only the main hand counts, so one click acts once.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event)
    {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getHand() != EquipmentSlot.HAND)
            return;
        Shop shop = ShopManager.getInstance().getShop(event.getClickedBlock());
        if (shop != null)
        {
            event.setCancelled(true);
            interactShop(event.getPlayer(), shop);
        } else if (TrapManager.getInstance().placeTrap(event.getPlayer(), event.getClickedBlock(), event.getItem()))
        {
            // A trap item is never placed as a block, whether the trap was placed or refused.
            event.setCancelled(true);
        }
    }

    /**
     * Use the shop the player looks at
     */
    public static void interactShop(Player player)
    {
        interactShop(player, ShopManager.getInstance().getShop(ShopManager.getInstance().lookingAt(player)));
    }

    /**
     * An admin who sneaks edits the shop, anyone else buys from it
     */
    private static void interactShop(Player player, Shop shop)
    {
        if (shop == null)
            return;
        if (player.isSneaking() && player.hasPermission("chunkdefence.admin.shop"))
            shop.editShop(player);
        else
            shop.buyItem(player);
    }
}
