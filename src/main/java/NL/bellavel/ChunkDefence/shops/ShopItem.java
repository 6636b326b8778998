/*
 * Sells copies of a stored ItemStack. The item is kept in memory and under path.item in the shops
 * config, and a display name derived from it feeds the floating text and the name cloud. Buying
 * passes Shop's permission, cooldown and money checks before a clone of the item is added to the
 * player's inventory.
 */
package NL.bellavel.ChunkDefence.shops;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.FileHandler;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiType;

import javax.annotation.Nonnull;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A shop for a player to purchase an item
 */
public class ShopItem extends Shop {
    private ItemStack item;
    private String name;

    public ShopItem(String path) throws IllegalArgumentException {
        super(path);
        // A missing item entry defaults to one stone.
        this.item = FileHandler.getInstance().getShopsConfig().getItemStack(path + ".item", new ItemStack(Material.STONE));
        if (this.item == null) {
            Messages.sendConsoleWarning("Unable to load shop " + path + ". Invalid Item");
            throw new IllegalArgumentException();
        }
        // The item's own display name is used if present, otherwise "&6" plus the lower-cased type
        // with underscores as spaces, so DIAMOND_SWORD gives "&6diamond sword"; a configured
        // display.name then overrides both.
        if (this.item.hasItemMeta() && this.item.getItemMeta().hasDisplayName())
            name = this.item.getItemMeta().getDisplayName();
        else
            name = "&6" + item.getType().name().replace("_", " ").toLowerCase();
        name = FileHandler.getInstance().getShopsConfig().getString(path + ".display.name", name);

        // name must already be set here, because the overridden loadFloatingText puts it into
        // %NAME%.
        loadFloatingText();
        setItem(item);
        setDisplay(name);
        this.shopLocation.getRelative(BlockFace.UP).setType(Material.BARRIER);
    }

    /**
     * Create a new ShopItem
     *
     * @param shopLocation Location for this shop
     * @param item         Item for this shop
     * @param cost         Price to buy
     */
    public ShopItem(@Nonnull Block shopLocation, @Nonnull ItemStack item, double cost) {
        // The path is built from the raw type name, such as shop.DIAMOND_SWORD_1.
        super(shopLocation, cost, item.getType().name());
        this.item = item;
        if (item.hasItemMeta() && item.getItemMeta().hasDisplayName())
            name = item.getItemMeta().getDisplayName();
        else
            name = "&6" + item.getType().name().replace("_", " ").toLowerCase();
        loadFloatingText();
        setItem(item);
        setDisplay(name);
        // Writes the item entry, then location and cost, to disk.
        save();
        this.shopLocation.getRelative(BlockFace.UP).setType(Material.BARRIER);
    }


    @Override
    public void buyItem(Player player) {
        if (!canBuy(player))
            return;
        if (!handleMoney(player))
            return;
        // A clone is added, so the shop's own stack is never handed to the inventory.
        player.getInventory().addItem(item.clone());
    }

    @Override
    public boolean hasPermission(Player player) {
        // Node example: chunkdefence.shop.item.diamond_sword.
        return hasPermission(player, "item", item.getType().toString().toLowerCase());
    }

    @Override
    public void save() {
        FileHandler.getInstance().getShopsConfig().set(path + ".item", item);
        super.save();
    }

    @Override
    protected void loadFloatingText() {
        super.loadFloatingText();
        // %AMOUNT% is the stack size of the sold item, so a stack of 16 shows 16.
        this.textList.forEach(floatingText ->
                floatingText.text = floatingText.text
                        .replace("%NAME%", name)
                        .replace("%AMOUNT%", item.getAmount() + ""));
    }


    public ItemStack getItem() {
        return item;
    }

    /**
     * Changes only the in-memory item; it reaches the config on the next save, and the displayed
     * texts and stands are not updated here.
     */
    public void changeItem(ItemStack item) {
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public void setName(@Nonnull String name) {
        // Writes the config only, and never a blank name. getName returns the old value until the
        // shop is loaded again.
        if (!name.isBlank())
            FileHandler.getInstance().getShopsConfig().set(path + ".display.name", name);
    }

    @Override
    public void editShop(Player player) {
        GuiManager.getInstance().openInventory(player, GuiType.SHOP_EDIT_ITEM, null);
    }
}
