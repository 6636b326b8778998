/*
 * Sells an arena schematic. The schematic name is kept under path.arena in the shops config and
 * read back on each use. Buying asks for confirmation in a GUI before buyConfirmed runs the arena
 * checks and calls ArenaManager.changeArena. A schematic the player's arena has bought before is
 * switched to without paying again. Both constructors check the schematic, build the text, display
 * stands and name cloud through Shop, and put a barrier on the block above.
 */
package NL.bellavel.ChunkDefence.shops;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.FileHandler;
import NL.bellavel.ChunkDefence.data.MessageData;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiSlot;
import NL.bellavel.ChunkDefence.gui.GuiType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

/**
 * A shop to change the current arena
 */
public class ShopArena extends Shop {
    /**
     * Load an ArenaShop from the shop config
     * @param path ShopsConfig path
     * @throws IllegalArgumentException If path isn't valid
     */
    public ShopArena(String path) throws IllegalArgumentException {
        super(path);
        // An unknown schematic is logged and the load fails, as in the other constructor.
        if (ArenaManager.getInstance().isInvalidSchematic(getSchematic())) {
            Messages.sendConsole("arena.schematic.not-found");
            throw new IllegalArgumentException();
        }
        loadFloatingText();
        // With no configured display item this falls back to a glass pane, which setItem shows as
        // a glass block.
        setItem(null);
        // The schematic is only the fallback name; a configured display.name takes its place in
        // setDisplay.
        setDisplay(getSchematic());
        this.shopLocation.getRelative(BlockFace.UP).setType(Material.BARRIER);
    }

    /**
     * Insert a new ArenaShop into the shop config
     * @param shopLocation Location for this shop
     * @param schematic    Arena schematic to sell
     * @param cost         Price to buy
     */
    public ShopArena(@Nonnull Block shopLocation, @Nonnull String schematic, double cost) {
        super(shopLocation, cost, "Arena_" + schematic);
        // The schematic is written before validation, so getSchematic can read it from config in
        // loadFloatingText and the later steps.
        setSchematic(schematic);
        if (ArenaManager.getInstance().isInvalidSchematic(schematic)) {
            Messages.sendConsoleWarning("Unable to load shop " + path + ". '" + schematic + "' is an invalid Arena");
            throw new IllegalArgumentException();
        }
        loadFloatingText();
        setItem(null);
        setDisplay(schematic);
        // Flushes the arena entry written by setSchematic together with location and cost.
        save();
        this.shopLocation.getRelative(BlockFace.UP).setType(Material.BARRIER);
    }

    /**
     * Arena that players can buy
     *
     * @return Arena schematic name
     */
    public String getSchematic() {
        // A missing entry gives an empty string.
        return FileHandler.getInstance().getShopsConfig().getString(path + ".arena", "");
    }

    public void setSchematic(@Nonnull String schematic) {
        FileHandler.getInstance().getShopsConfig().set(path + ".arena", schematic);
    }

    /**
     * Custom name, the arena will be called if no name is given
     *
     * @return Arena name
     */
    public String getName() {
        return FileHandler.getInstance().getShopsConfig().getString(path + ".display.name", getSchematic());
    }

    public void setName(@Nonnull String name) {
        // A blank name is ignored and the current one is kept.
        if (!name.isBlank())
            FileHandler.getInstance().getShopsConfig().set(path + ".display.name", name);
    }

    /**
     * Returns false when the player has no arena; otherwise asks that arena's data whether this
     * schematic was bought.
     */
    public boolean alreadyBought(Player player) {
        Arena arena = ArenaManager.getInstance().getArena(player);
        if (arena == null)
            return false;
        return arena.getArenaData().hasBoughtArena(getSchematic());
    }

    @Override
    public void buyItem(Player player) {
        // canBuy records the shop cooldown time here, before the arena check and the confirmation,
        // so closing the GUI without confirming still starts the cooldown.
        if (!canBuy(player))
            return;
        if (ArenaManager.getInstance().getArena(player) == null) { // No arena for the player
            Messages.sendMessage(player, "arena.none");
            return;
        }
        // Ask the player for confirmation
        Map<Integer, GuiSlot> itemSlots = new HashMap<>();
        // Slot 1 holds the confirm button. Its left click runs buyConfirmed, which looks the arena
        // up again and checks it, and then closes the inventory.
        itemSlots.put(1, new GuiSlot(Material.LIME_CONCRETE_POWDER, "gui.buy-arena.question")
                .setLore(Collections.singletonList("gui.buy-arena.confirm"))
                .setLeftClick(() -> {
                    this.buyConfirmed(player);
                    GuiManager.getInstance().closeInventory(player);
                }));

        GuiManager.getInstance().openInventory(player, GuiType.CONFIRM_ARENA_BUY, itemSlots);
    }

    @Override
    public boolean hasPermission(Player player) {
        // Permission node uses type "arena" and the schematic name, such as
        // chunkdefence.shop.arena.<schematic>.
        return hasPermission(player, "arena", getSchematic());
    }

    public void buyConfirmed(@Nonnull Player player) {
        Arena arena = ArenaManager.getInstance().getArena(player);
        if (arena == null) {
            Messages.sendMessage(player, "arena.none");
            return;
        }

        // Checks run in this order: the arena's gamemode must allow changes, no wave may be
        // running, ArenaManager must accept the schematic, and the arena cooldown must have
        // passed. Each failure returns before any money is taken.
        if (!ConfigData.getInstance().canChangeArena(arena.getArenaData().getGamemode())) {
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, SoundCategory.PLAYERS, 1, .9f);
            Messages.sendMessage(player, "exception.arena-change");
            return;
        }

        if (arena.getWaveController().isInWave()) { // Don't change the Arena during a wave
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, SoundCategory.PLAYERS, 1, .9f);
            Messages.sendMessage(player, "wave.progress");
            return;
        }

        if (!ArenaManager.getInstance().canChangeArena(getSchematic())) {
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, SoundCategory.PLAYERS, 1, .9f);
            Messages.sendMessage(player, "arena.schematic.not-found");
            return;
        }

        // Players with the bypass permission skip this check. Example: cooldown 60 and 45 seconds
        // since the last change shows 15.
        if (!player.hasPermission("chunkdefence.bypass.arena_cooldown") && arena.getSecondsSinceLastChange() < ConfigData.getInstance().getArena_cooldown()) {
            Messages.sendMessage(player, MessageData.getMessage("arena.cooldown").replace("%AMOUNT%", ConfigData.getInstance().getArena_cooldown() - arena.getSecondsSinceLastChange() + ""));
            return;
        }
        // An arena that bought this schematic before switches for free; only otherwise is
        // handleMoney called, which charges the cost and needs a free inventory slot.
        if (arena.getArenaData().hasBoughtArena(getSchematic()) || handleMoney(player))
            ArenaManager.getInstance().changeArena(arena, getSchematic());
    }

    @Override
    protected void loadFloatingText() {
        // Runs after the base has filled %PRICE%; %NAME% becomes the schematic name, not a custom
        // display name.
        super.loadFloatingText();
        this.textList.forEach(floatingText ->
                floatingText.text = floatingText.text.replace("%NAME%", getSchematic()));
    }

    @Override
    public void editShop(Player player) {
        GuiManager.getInstance().openInventory(player, GuiType.SHOP_EDIT_ARENA, null);
    }
}
