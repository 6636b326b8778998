/*
 * Sells one trap item per purchase from a shop block, with the trap chosen by its index name. A
 * shop is built either from its section in the shops config, where an unknown trap name logs a
 * warning and throws so ShopManager skips it, or at a given block with a price, which saves the
 * section at once. Both paths set the trap before preparing the floating texts, item and display,
 * and put a barrier on the block above, which ShopManager.getShop also counts as the shop.
 */
package NL.bellavel.ChunkDefence.shops;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.FileHandler;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiType;
import NL.bellavel.ChunkDefence.traps.TrapBase;
import NL.bellavel.ChunkDefence.traps.TrapManager;

import javax.annotation.Nonnull;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

/**
 * A shop for a player to purchase a trap
 */
public class ShopTrap extends Shop {
    private TrapBase trapBase;

    public ShopTrap(String path) throws IllegalArgumentException {
        super(path);
        // The trap is stored by its index name. An unknown trap aborts the load.
        int index = TrapManager.getInstance().getAllTrapBasesName().indexOf(FileHandler.getInstance().getShopsConfig().getString(path + ".trap", ""));
        if (index == -1) {
            Messages.sendConsoleWarning("Unable to load shop " + path + ". Invalid Trap");
            throw new IllegalArgumentException();
        }
        // The name list and the trap list are read at the same index, so both must list the traps
        // in the same order.
        this.trapBase = TrapManager.getInstance().getAllTrapBases().get(index);
        loadFloatingText();
        setItem(trapBase.generateTrapItem(1));
        setDisplay(trapBase.getName());
        this.shopLocation.getRelative(BlockFace.UP).setType(Material.BARRIER);
    }

    /**
     * Create a new ShopTrap
     *
     * @param shopLocation Location for this shop
     * @param trapBase     Trap for this shop
     * @param cost         Price to buy
     */
    public ShopTrap(@Nonnull Block shopLocation, @Nonnull TrapBase trapBase, double cost) {
        super(shopLocation, cost, trapBase.getIndexName());
        this.trapBase = trapBase;
        loadFloatingText();
        setItem(trapBase.generateTrapItem(1));
        setDisplay(trapBase.getName());
        save();
        this.shopLocation.getRelative(BlockFace.UP).setType(Material.BARRIER);
    }

    @Override
    public void buyItem(Player player) {
        if (!canBuy(player))
            return;
        // Money is only taken once canBuy passes, and the trap item is handed over only when
        // handleMoney succeeds.
        if (!handleMoney(player))
            return;
        player.getInventory().addItem(trapBase.generateTrapItem(1));
    }

    @Override
    public boolean hasPermission(Player player) {
        return hasPermission(player, "trap", trapBase.getIndexName().toLowerCase());
    }

    @Override
    public void save() {
        // The trap is written by its index name, the key the config constructor looks up again.
        FileHandler.getInstance().getShopsConfig().set(path + ".trap", trapBase.getIndexName());
        super.save();
    }

    @Override
    protected void loadFloatingText() {
        super.loadFloatingText();
        // %NAME% in every text becomes the trap's display name, so trapBase must be set before
        // this runs, which is why both constructors assign it first.
        this.textList.forEach(floatingText ->
                floatingText.text = floatingText.text.replace("%NAME%", trapBase.getName()));
    }

    public TrapBase getTrapBase() {
        return trapBase;
    }

    public void setTrapBase(@Nonnull TrapBase trapBase) {
        // Like ShopItem.changeItem, only the field changes until save().
        this.trapBase = trapBase;
    }

    @Override
    public void editShop(Player player) {
        GuiManager.getInstance().openInventory(player, GuiType.SHOP_EDIT_TRAP, null);
    }
}
