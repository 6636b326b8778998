package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiType;
import NL.bellavel.ChunkDefence.shops.ShopManager;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Admin "shop add" opens the shop type selector for the block the sender looks at. The screens
 * after it add the shop at that block.
 */
class ShopAddCmd extends SubCommand {

    @Override
    String getCommand() {
        return "shop";
    }

    @Override
    String getDescription() {
        return "Add a shop at the block you look at";
    }

    @Override
    String[] getArgs() {
        return new String[]{"add"};
    }

    @Override
    String getPermission() {
        return "chunkdefence.admin.shop";
    }

    @Override
    boolean playerOnly() {
        return true;
    }

    @Override
    void onCommand(Player player, String[] args) {
        Block block = ShopManager.getInstance().lookingAt(player);
        // A block that already holds a shop is edited by sneaking and clicking it instead.
        if (block == null)
            Messages.sendMessage(player, "shop.look");
        else if (ShopManager.getInstance().getShop(block) != null)
            Messages.sendMessage(player, "shop.already-set");
        else
            GuiManager.getInstance().openInventory(player, GuiType.SHOP_ADD, null);
    }

}
