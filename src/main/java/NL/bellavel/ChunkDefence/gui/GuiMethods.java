/*
 * Static helpers behind the plugin's menus: they build slot maps (inventory position to GuiSlot)
 * for the trap, particle, damage/potion, shop and top-list screens, attach click callbacks to
 * them, and read edited values back out of the open inventory view when a save button is pressed.
 * Editing a field is a round trip: a click calls openSign, which remembers the player's current
 * GuiInventory, shows a sign, checks the typed first line and writes the result into the display
 * name of a "Value will be changed to" slot, then reopens that same GUI. The save callbacks later
 * parse those display names by slot number, so the slot numbers used by a builder and by its saver
 * must stay in step. Most callbacks fetch the player's GUI from GuiManager when they run rather
 * than capturing it, because each map is built before the inventory holding it is opened.
 */
package NL.bellavel.ChunkDefence.gui;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.MessageData;
import NL.bellavel.ChunkDefence.shops.Shop;
import NL.bellavel.ChunkDefence.shops.ShopArena;
import NL.bellavel.ChunkDefence.shops.ShopItem;
import NL.bellavel.ChunkDefence.shops.ShopManager;
import NL.bellavel.ChunkDefence.shops.ShopTrap;
import NL.bellavel.ChunkDefence.statistics.HighScore;
import NL.bellavel.ChunkDefence.statistics.ScoreManager;
import NL.bellavel.ChunkDefence.traps.DamageType;
import NL.bellavel.ChunkDefence.traps.ParticleOnAttack;
import NL.bellavel.ChunkDefence.traps.ParticleType;
import NL.bellavel.ChunkDefence.traps.TrapBase;
import NL.bellavel.ChunkDefence.traps.TrapManager;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;

/**
 * Static helper methods for the GUIs.
 */
public class GuiMethods {

    /**
     * Gets the display name of an item.
     *
     * @param view The view of the inventory.
     * @param slot Slot of the item. Use {@code -1} for the cursor.
     * @return The display name of the item, or an empty string if the item or its meta is missing.
     */
    private static String getDisplayName(InventoryView view, int slot) {
        // A slot of -1 reads the item on the player's cursor instead of an inventory slot; every
        // other value is passed straight to the view.
        ItemStack itemStack = slot == -1 ? view.getCursor() : view.getItem(slot);
        // An empty slot yields "" rather than null, so callers can strip colors or parse without a
        // null check; Double.parseDouble("") then throws NumberFormatException, which is how an
        // empty price field reaches the "not a valid price" messages.
        if (itemStack == null || itemStack.getItemMeta() == null)
            return "";
        return itemStack.getItemMeta().getDisplayName();
    }

    /**
     * Get the material of an item.
     *
     * @param view The view of the inventory.
     * @param slot Slot of the item. Use {@code -1} for the cursor.
     * @return The material of the item, or {@code Material.GLASS_PANE} if the item is {@code null}.
     */
    private static Material getType(InventoryView view, int slot) {
        // Uses the same -1 cursor convention as getDisplayName.
        ItemStack itemStack = slot == -1 ? view.getCursor() : view.getItem(slot);
        if (itemStack != null)
            return itemStack.getType();
        // GLASS_PANE is what the shop editors use as their "nothing here" placeholder, so an empty
        // slot and a slot still holding the placeholder pane look the same to callers that compare
        // against GLASS_PANE.
        return Material.GLASS_PANE;
    }

    /**
     * Toggles the setFire button.
     *
     * @param player The player who clicked.
     * @param gui    The inventory view to change the status.
     */
    private static void toggleFireStatus(Player player, GuiInventory gui) {
        // Slot 8 is where getTrapDamageSlots and getTrapPotionSlots place the set-fire fan, and
        // where saveTrapDamage and saveTrapPotions read it back.
        int slot = 8;
        player.playSound(player.getEyeLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1, 1);
        // The on/off state is stored only in the material: FIRE_CORAL_FAN means true and
        // DEAD_FIRE_CORAL_FAN means false, and the savers test for FIRE_CORAL_FAN. Any other item
        // in slot 8 ends in the exception below.
        if (getType(gui.getInventoryView(), slot).equals(Material.FIRE_CORAL_FAN))
            gui.changeItem(slot, gui.getGuiSlot(slot).setMaterial(Material.DEAD_FIRE_CORAL_FAN).setName("&6Set fire: &ffalse"));
        else if (getType(gui.getInventoryView(), slot).equals(Material.DEAD_FIRE_CORAL_FAN))
            gui.changeItem(slot, gui.getGuiSlot(slot).setMaterial(Material.FIRE_CORAL_FAN).setName("&6Set fire: &ftrue"));
        else
            throw new UnsupportedOperationException("Something went wrong while selecting setFire.");
    }

    /**
     * Used for getting between pages of the trap list.
     *
     * @param player The player who's inventory it should be.
     * @param page   Number of the page, starting at 0.
     * @return The items that should be on the new page.
     */
    static Map<Integer, GuiSlot> getTrapPage(Player player, AtomicInteger page) {
        // Keys are slot numbers of the trap list GUI; a null value is kept in the map on purpose,
        // as the way to empty that slot when the map is applied.
        Map<Integer, GuiSlot> itemSlots = new HashMap<>();
        // The page is built before its GUI is registered, so the clicks look the GUI up when
        // they run.
        // Page p covers list indices 18p to 18p+17 and shows them in slots 0-17, so on page 2
        // index 40 goes to slot 4. Past the end of the list, a null entry clears the slot left
        // over from the previous page. The next button appears only when items remain past this
        // page: with exactly 18 traps, 18 > 18 is false on page 0; with 19 it appears.
        for (int i = 18 * page.get(); i < 18 * (page.get() + 1); i++) {
            // Remove items if there are no more items
            if (i >= TrapManager.getInstance().getAllTrapBases().size()) {
                itemSlots.put(i - 18 * page.get(), null);
                continue;
            }

            // The list is fetched again for every index, so the page reflects the manager's
            // contents at the moment it is built.
            TrapBase trapBase = TrapManager.getInstance().getAllTrapBases().get(i);

            // Show a barrier if the trap doesn't exist
            if (trapBase == null) {
                // A null entry in the list still takes its slot, so the trap after it keeps its
                // position on the page.
                itemSlots.put(i - 18 * page.get(), new GuiSlot(Material.BARRIER, "Unknown trap"));
                continue;
            }

            // Add item
            itemSlots.put(i - 18 * page.get(), new GuiSlot(trapBase.generateTrapItem(1)).setName(trapBase.getName())
                    .setLeftClick(() -> GuiManager.getInstance().getGuiInventory(player).getInventoryView().setCursor(trapBase.generateTrapItem(1)))
                    .setLeftShiftClick(() -> GuiManager.getInstance().getGuiInventory(player).getInventoryView().setCursor(trapBase.generateTrapItem(64)))
                    .setRightClick(() -> openGuiTrapInfo(player, trapBase)));
        }
        // Add or remove next page button
        if (TrapManager.getInstance().getAllTrapBases().size() > 18 * (page.get() + 1))
            itemSlots.put(32, new GuiSlot(Material.PAPER, "&6Next page").setLeftClick(() -> {
                // The same AtomicInteger is shared by every button of every page built from it, so
                // stepping it here makes the rebuilt page show the next 18 traps, and the new
                // page's buttons keep stepping the same counter.
                page.getAndIncrement();
                GuiManager.getInstance().getGuiInventory(player).changeItems(false, getTrapPage(player, page));
            }));
        else itemSlots.put(32, null);

        // Add or remove previous page button
        if (page.get() > 0)
            itemSlots.put(30, new GuiSlot(Material.PAPER, "&6Previous page").setLeftClick(() -> {
                // Mirrors the next-page button; the previous button only exists while the page is
                // above 0, so the counter cannot go below 0 through it.
                page.getAndDecrement();
                GuiManager.getInstance().getGuiInventory(player).changeItems(false, getTrapPage(player, page));
            }));
        else itemSlots.put(30, null);
        // Slots 30 and 32 are written on every call, either with a button or with null, so
        // applying the map also clears a button that a previous page showed but this page should
        // not.
        return itemSlots;
    }

    /**
     * Instantly swaps the cursor with an item in the inventory. A slot holding the empty placeholder counts as empty.
     *
     * @param player The player who's inventory it should be.
     * @param slot   The slot to go to.
     * @param empty  The item to show if there is no item in that slot.
     */
    static void swapItemsNull(Player player, int slot, Material empty) {
        // A player without an open GUI is ignored, so a click that arrives after the menu closed
        // does nothing.
        GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
        if (gui == null) return;

        // Both items are read before either is written, so the swap works from the original
        // contents and not from a half-finished state.
        ItemStack cursorItem = gui.getInventoryView().getCursor();
        ItemStack slotItem = gui.getInventoryView().getItem(slot);

        // The placeholder material is never picked up: if the slot shows it, the cursor is emptied
        // instead, so clicking an untouched slot 16 in the trap editor leaves the cursor empty
        // rather than holding a dead bush.
        if (slotItem != null && slotItem.getType() == empty) gui.getInventoryView().setCursor(new ItemStack(Material.AIR));
        else gui.getInventoryView().setCursor(slotItem);

        // An empty (air) cursor puts a fresh placeholder into the slot. Example: holding nothing
        // and clicking slot 16 with a diamond in it moves the diamond to the cursor and puts
        // DEAD_BUSH back into slot 16. A null cursor takes the other branch and writes null into
        // the slot.
        if (cursorItem != null && cursorItem.getType() == Material.AIR)
            gui.getInventoryView().setItem(slot, new ItemStack(empty));
        else gui.getInventoryView().setItem(slot, cursorItem);
    }

    /**
     * Instantly closes the GUI
     *
     * @param player The player who's inventory it should close.
     */
    static void closeGui(Player player) {
        // The click sound plays for every navigation step, since nearly every menu change in this
        // class passes through closeGui before opening the next inventory.
        GuiManager.getInstance().closeInventory(player);
        player.playSound(player.getEyeLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1, 1);
    }

    /**
     * Saves the shop of an inventory view. And shows an error if the value is not a valid shop.
     *
     * @param shop   The shop that should be changed.
     * @param player The player who clicked. (To find the window)
     */
    static void saveShop(Shop shop, Player player) {
        // Without an open GUI there is nothing to read the shop values from, so the call returns
        // without a message.
        GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
        if (gui == null) return;

        InventoryView view = gui.getInventoryView();
        // Checked before any setter, so a missing item leaves the shop untouched.
        if (view.getItem(10) == null) {
            Messages.sendMessage(player, "&cShop must sell an item.");
            return;
        }
        try {
            // The price is the display name of slot 14, for example a name of "12.5" gives a cost
            // of 12.5. A bad name throws before any other field is changed, so on this early
            // return the shop is unchanged.
            shop.setCost(Double.parseDouble(getDisplayName(view, 14)));
        } catch (NumberFormatException e) {
            // Display name is read again here to echo the rejected text back to the player.
            Messages.sendMessage(player, "&c'&f" + getDisplayName(view, 14) + "&c' is not a valid price.");
            return;
        }
        // Branches are tested from ShopArena to ShopItem, and a shop matching none of them only
        // gets its cost and display item updated. Arena shops take the schematic from slot 10's
        // display name, trap shops look the trap up by the attribute modifiers on slot 10's item,
        // and item shops store the slot 10 item itself.
        if (shop instanceof ShopArena) {
            ((ShopArena) shop).setName(getDisplayName(view, 12));
            ((ShopArena) shop).setSchematic(getDisplayName(view, 10));
        } else if (shop instanceof ShopTrap) {
            ((ShopTrap) shop).setTrapBase(TrapManager.getInstance().getTrapBase(view.getItem(10).getItemMeta().getAttributeModifiers()));
        } else if (shop instanceof ShopItem) {
            ((ShopItem) shop).changeItem(Objects.requireNonNull(view.getItem(10)));
            ((ShopItem) shop).setName(getDisplayName(view, 12));
        }
        // The glass pane in slot 16 is the placeholder, so it is removed from the view and the
        // shop is given null as its display item rather than a glass pane.
        if (view.getItem(16) != null && view.getItem(16).getType().equals(Material.GLASS_PANE))
            view.setItem(16, null);
        // Receives null when slot 16 was empty or held the placeholder.
        shop.changeDisplayItem(view.getItem(16));
        // The shop is written before the manager is reset, so the instance created by the next
        // getInstance call is created after this change is saved.
        shop.save();
        closeGui(player);
        // Replaces the manager singleton; the following getInstance call builds a new one before
        // printInitData is called on it.
        ShopManager.resetInstance();
        ShopManager.getInstance().printInitData();
        player.playSound(player.getEyeLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
    }

    /**
     * Changes the icon of the schematic.
     *
     * @param player The player who's inventory it should be.
     * @param index  The index to change by.
     * @param add    Whether it should go to the next schematic.
     */
    static void editSchematicIndex(Player player, AtomicInteger index, boolean add) {
        // The index is left unchanged when the player has no GUI, so a stale click does not move
        // the selection.
        GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
        if (gui == null) return;

        // Steps the shared index and wraps at both ends. With 3 schematics: index 2 plus 1 is 3,
        // which is not below 3, so it becomes 0; index 0 minus 1 is -1, so it becomes 2.
        index.getAndAdd(add ? 1 : -1);
        if (index.get() >= ArenaManager.getInstance().getAllSchematics().size())
            index.set(0);
        if (index.get() < 0)
            index.set(ArenaManager.getInstance().getAllSchematics().size() - 1);
        // Written straight into slot 10 of the view; saveShop and openGuiArenaShop take the
        // schematic from the display name of whatever item sits in slot 10 when the button is
        // pressed.
        gui.getInventoryView().setItem(10, ArenaManager.getInstance().getSchematicSelector(index.get()));
        player.playSound(player.getEyeLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1, 1);
    }

    /**
     * Gets the selector of the current schematic.
     *
     * @param index    The index to change the value to.
     * @param selected The schematic.
     * @return Item for the selector
     */
    static ItemStack getSchematicIndex(AtomicInteger index, String selected) {
        // Synchronises the shared index with the current schematic so that later
        // editSchematicIndex steps start from it. If the name is not in the list, indexOf gives
        // -1; a following "next" step then lands on 0, and a "previous" step reaches -2 and wraps
        // to the last schematic.
        index.set(ArenaManager.getInstance().getAllSchematics().indexOf(selected));
        return ArenaManager.getInstance().getSchematicSelector(index.get());
    }

    /**
     * Changes the icon of the trap.
     *
     * @param player The player who's inventory it should be.
     * @param index  The index to change by.
     * @param add    Whether it should go to the next trap.
     */
    static void editTrapIndex(Player player, AtomicInteger index, boolean add) {
        // Same early return as editSchematicIndex.
        GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
        if (gui == null) return;

        // Wraps against the size of the name list but then reads the trap base list with the same
        // index, which relies on both lists having the same length and order.
        index.getAndAdd(add ? 1 : -1);
        if (index.get() >= TrapManager.getInstance().getAllTrapBasesName().size())
            index.set(0);
        if (index.get() < 0)
            index.set(TrapManager.getInstance().getAllTrapBasesName().size() - 1);
        // The selector is built from a one-item stack of the chosen trap; saveShop and
        // openGuiTrapShop later find the trap again from the attribute modifiers of the item in
        // slot 10.
        gui.getInventoryView().setItem(10, TrapManager.getInstance().getTrapSelector(TrapManager.getInstance().getAllTrapBases().get(index.get()).generateTrapItem(1)));
        player.playSound(player.getEyeLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1, 1);
    }

    /**
     * Gets the selector of the current trap.
     *
     * @param index The index to change the value to.
     * @param trap  The trap.
     * @return Item for the selector
     */
    static ItemStack getTrapIndex(AtomicInteger index, TrapBase trap) {
        // Looks the trap up by its index name in the name list and uses that position in the base
        // list, again assuming both lists line up; the shared index is set so later editTrapIndex
        // steps start from this trap.
        index.set(TrapManager.getInstance().getAllTrapBasesName().indexOf(trap.getIndexName()));
        return TrapManager.getInstance().getTrapSelector(TrapManager.getInstance().getAllTrapBases().get(index.get()).generateTrapItem(1));
    }

    /**
     * Changes the gamemode of the top list.
     *
     * @param player The player who's inventory it should be.
     * @param index  The index to change by.
     * @param add    Whether it should go to the next gamemode.
     */
    static void editTopIndex(Player player, AtomicInteger index, boolean add) {
        // A player without an open GUI leaves the gamemode index unchanged.
        GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
        if (gui == null) return;

        // Wraps over the configured gamemodes in the same way as the schematic index: with 4
        // gamemodes, stepping forward from 3 gives 0 and stepping back from 0 gives 3.
        index.getAndAdd(add ? 1 : -1);
        if (index.get() >= ConfigData.getInstance().getGamemodes().size())
            index.set(0);
        if (index.get() < 0)
            index.set(ConfigData.getInstance().getGamemodes().size() - 1);

        ItemStack itemStack = new ItemStack(Material.LECTERN);
        ItemMeta meta = itemStack.getItemMeta();
        List<String> lore = new ArrayList<>();
        // One lore line per gamemode, with the selected one marked by an arrow. With gamemodes A,
        // B, C and index 1, the lines are A in aqua, "->  B" in bold purple, C in aqua, followed
        // by the separator line.
        for (String name : ConfigData.getInstance().getGamemodes()) {
            if (ConfigData.getInstance().getGamemodes().get(index.get()).equals(name))
                lore.add(Messages.format("&5&l->  " + ConfigData.getInstance().getGamemodesName(name)));
            else
                lore.add(Messages.format("&b" + ConfigData.getInstance().getGamemodesName(name)));
        }
        lore.add(Messages.format("&f&m:::::::::::::::::::::::::::::::::::::::::::::::"));
        if (meta != null) {
            meta.setLore(lore);
            itemStack.setItemMeta(meta);
        }
        String gamemode = ConfigData.getInstance().getGamemodes().get(index.get());
        // The title comes from a message template, with %GAMEMODE% replaced by the gamemode's
        // display name rather than its key.
        String itemName = MessageData.getMessage("gui.scoreboard.gamemode-name")
                .replace("%GAMEMODE%", ConfigData.getInstance().getGamemodesName(gamemode));
        // Slot 40 gets a new slot each time, so its material follows the gamemode's configured
        // material.
        gui.changeItem(40, new GuiSlot(ConfigData.getInstance().getGamemodesMaterial(gamemode), itemName));
        // Slot 49 keeps its existing GuiSlot and only its lore is replaced with the list built
        // above.
        gui.changeItem(49, gui.getGuiSlot(49).setLore(lore));
        // Rebuilds the ten ranking slots for the newly selected gamemode key, using the key and
        // not the display name.
        changeTop(player, ConfigData.getInstance().getGamemodes().get(index.get()));
        player.playSound(player.getEyeLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1, 1);
    }

    /**
     * Used to create animated lines in the GUI.
     *
     * @param from The first slot of the line.
     * @param to   The last slot of the line.
     * @return A map that can be used with {@link Map#putAll(Map)}.
     */
    static Map<Integer, GuiSlot> getLine(int from, int to) {
        // Each pane gets the same frame sequence, but setAnimated receives the pane's own slot
        // number, so panes in a row get different values. getLine(18, 26) builds the same slots as
        // the inline loop in openGuiTrapInfo.
        Map<Integer, GuiSlot> itemSlots = new HashMap<>();
        for (int i = from; i <= to; i++) {
            itemSlots.put(i, new GuiSlot(Material.BLACK_STAINED_GLASS_PANE)
                    .setAnimated(9, i)
                    .addAnimation(Material.BLACK_STAINED_GLASS_PANE, 20)
                    .addAnimation(Material.WHITE_STAINED_GLASS_PANE)
                    .addAnimation(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 2)
                    .addAnimation(Material.GRAY_STAINED_GLASS_PANE, 3));
        }
        // Returned as a plain map for the caller to merge into its own slot map.
        return itemSlots;
    }

    /**
     * Opens the trap info menu.
     *
     * @param player   The target player.
     * @param trapBase The trap to edit.
     */
    static void openGuiTrapInfo(Player player, TrapBase trapBase) {
        // The current menu is closed before the editor is built, so the GuiInventory registered
        // for the player during construction is no longer the old one.
        closeGui(player);
        // An anonymous HashMap subclass whose instance initializer fills the slots, which also
        // lets saveTrapInfo below use player and trapBase and call this map's own put. The top row
        // (0 to 8) holds labels showing the saved value, and the row beneath (9 to 17) holds the
        // pending values that saveTrapInfo reads back.
        GuiInventory inventory = new GuiInventory(new HashMap<Integer, GuiSlot>() {{
            // The label and the pending-value slot below it both open the same sign, which writes
            // its result into slot 9.
            put(0, new GuiSlot(Material.NAME_TAG, "&6Name: &f" + trapBase.getName())
                    .setLore(Arrays.asList("&eThis is the name shown to players.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Name", 9, trapBase.getName() + "", "")));
            put(9, new GuiSlot(Material.PAPER, "&f" + trapBase.getName())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Name", 9, trapBase.getName() + "", "")));
            // The "lore" check gives a sign with three writable lines whose text is joined into
            // the name of slot 10.
            put(1, new GuiSlot(Material.ACACIA_SIGN, "&6Lore")
                    .setLore(Arrays.asList("&eThis is the lore shown to players.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Lore", 10, trapBase.getLore() + "", "lore")));
            put(10, new GuiSlot(Material.PAPER, "&f" + trapBase.getLore())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Lore", 10, trapBase.getLore() + "", "lore")));
            // The "double" check only accepts text that Double.parseDouble can read; the parsed
            // number is what ends up in slot 11.
            put(2, new GuiSlot(Material.CLOCK, "&6Current setup time: &f" + trapBase.getSetupTime())
                    .setLore(Arrays.asList("&eThis value is the amount of time it takes for this trap to become active.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Setup time", 11, trapBase.getSetupTime() + "", "double")));
            put(11, new GuiSlot(Material.PAPER, "&f" + trapBase.getSetupTime())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Setup time", 11, trapBase.getSetupTime() + "", "double")));
            // The lore documents -1 as "no limit"; the sign's "double" check accepts that value
            // like any other number.
            put(3, new GuiSlot(Material.CROSSBOW, "&6Target range: &f" + trapBase.getTargetRange())
                    .setLore(Arrays.asList("&eThis value is the range in which the trap will attack entities.",
                            "&eSetting the value to -1 will make the trap have no limit.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Target range", 12, trapBase.getTargetRange() + "", "double")));
            put(12, new GuiSlot(Material.PAPER, "&f" + trapBase.getTargetRange())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Target range", 12, trapBase.getTargetRange() + "", "double")));
            // The "int" check rejects fractions, so 2.5 typed here is refused with a "not a valid
            // int" message.
            put(4, new GuiSlot(Material.PRISMARINE_CRYSTALS, "&6Target amount: &f" + trapBase.getTargetAmount())
                    .setLore(Arrays.asList("&eThis value is the amount of entities the trap can target at once.",
                            "&eSetting the value to -1 will make the trap target all mobs in his range.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Target amount", 13, trapBase.getTargetAmount() + "", "int")));
            put(13, new GuiSlot(Material.PAPER, "&f" + trapBase.getTargetAmount())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Target amount", 13, trapBase.getTargetAmount() + "", "int")));
            List<String> lore = new ArrayList<>();
            lore.add("&eThe trap will only attack these entities. Leave empty to target");
            lore.add("all entities except players. Players can be added to the list.");
            lore.add(" ");
            lore.add("Current:");
            // Entity names are shown lower case with spaces, for example CAVE_SPIDER becomes "cave
            // spider".
            trapBase.getTargetEntity().forEach(entityType -> lore.add("&e- " + entityType.name().toLowerCase().replace('_', ' ')));
            lore.add(" ");
            lore.add("Click to edit");

            // Left click adds an entity to the list held in slot 14, right click removes one; both
            // open the entity sign rather than the generic one.
            put(5, new GuiSlot(Material.ZOMBIE_HEAD, "&6Target entities")
                    .setLore(lore)
                    .setAnimated(0.4, 0d).addAnimation(Material.WITHER_SKELETON_SKULL)
                    .addAnimation(Material.CREEPER_HEAD).addAnimation(Material.ZOMBIE_HEAD)
                    .addAnimation(Material.PLAYER_HEAD).addAnimation(Material.SKELETON_SKULL)
                    .setLeftClick(() -> GuiMethods.openEntityLoreSign(player, 14, true))
                    .setRightClick(() -> GuiMethods.openEntityLoreSign(player, 14, false)));
            // The lore of slot 14 is the editable target list: saveTrapInfo passes these lines, in
            // the same lower-case spaced form, to setTargetEntity.
            put(14, new GuiSlot(Material.PAPER, "&6Entities:")
                    .setLore(trapBase.getTargetEntity().stream().map(entityType -> entityType.name().toLowerCase().replace('_', ' ')).collect(Collectors.toList()))
                    .setLeftClick(() -> GuiMethods.openEntityLoreSign(player, 14, true))
                    .setRightClick(() -> GuiMethods.openEntityLoreSign(player, 14, false)));
            put(6, new GuiSlot(Material.CHIPPED_ANVIL, "&6Durability: &f" + trapBase.getMaxDurability())
                    .setLore(Arrays.asList("&eThis value is the maximum durability for this trap. When it reaches 0, the trap breaks. ",
                            "&eSetting this value to -1 will give it infinite durability.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Durability", 15, trapBase.getMaxDurability() + "", "int")));
            put(15, new GuiSlot(Material.PAPER, "&f" + trapBase.getMaxDurability())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Durability", 15, trapBase.getMaxDurability() + "", "int")));

            // Slots 16 and 17 are edited by swapping items with the cursor instead of through a
            // sign.
            put(7, new GuiSlot(Material.BRICK, "&6Display item")
                    .setLore(Collections.singletonList("Replace the item below with the item you want to be displayed.")));
            // The DEAD_BUSH placeholder marks slot 16 as empty; saveTrapInfo stores the material
            // of whatever is there, placeholder included.
            put(16, new GuiSlot(trapBase.getDisplayItem())
                    .setLeftClick(() -> GuiMethods.swapItemsNull(player, 16, Material.DEAD_BUSH)));
            put(8, new GuiSlot(Material.BRICKS, "&6Display block")
                    .setLore(Collections.singletonList("Replace the item below with the item you want to be displayed.")));
            // Slot 17 uses DIRT as its placeholder, and saveTrapInfo saves its material in the
            // same way.
            put(17, new GuiSlot(trapBase.getTrapBlock())
                    .setLeftClick(() -> GuiMethods.swapItemsNull(player, 17, Material.DIRT)));
            // The GUI is fetched when the button is pressed, since the inventory built from this
            // map does not exist yet while the map is being filled.
            put(27, new GuiSlot(Material.GREEN_CONCRETE, "&aSave changes")
                    .setLeftClick(() -> saveTrapInfo(GuiManager.getInstance().getGuiInventory(player))));
            // Opens the confirmation with TRAPS as its "from", so cancelling goes back to the trap
            // list rather than to this editor.
            put(30, new GuiSlot(Material.BARRIER, "&cRemove trap")
                    .setLeftClick(() -> GuiMethods.openGuiRemoveTrap(player, GuiType.TRAPS, trapBase)));
            // The lore here shows the trap's stored values, not pending edits.
            put(32, new GuiSlot(Material.BLAZE_POWDER, "&6Particle settings")
                    .setLore(Arrays.asList("&eParticle: &f" + trapBase.getParticle().name(),
                            "&eMode: &f" + trapBase.getMovementMode(),
                            "&eOn attack: &f" + trapBase.getParticleOnAttack(),
                            "&eAmount: &f" + trapBase.getParticleAmount()))
                    .setLeftClick(() -> GuiMethods.openTrapParticle(player, trapBase)));
            // The icon cycles through four materials to hint at both damage and potion attacks.
            put(33, new GuiSlot(Material.IRON_SWORD, "&6Attack settings")
                    .setAnimated(1, 0).addAnimation(Material.IRON_SWORD)
                    .addAnimation(Material.EXPERIENCE_BOTTLE).addAnimation(Material.IRON_AXE)
                    .addAnimation(Material.HONEY_BOTTLE)
                    .setLore(Arrays.asList("&eDamage type: &f" + trapBase.getDamageType().name().toLowerCase(),
                            "&eInterval: &f" + trapBase.getInterval(),
                            "&eSet fire: &f" + trapBase.isSetOnFire()))
                    .setLeftClick(() -> {
                        // The editor is captured before closing so that the damage or potion
                        // page's save and cancel buttons can reopen this same inventory with its
                        // pending edits still in place.
                        GuiInventory old = GuiManager.getInstance().getGuiInventory(player);
                        GuiMethods.closeGui(player);
                        // The starting page follows the trap's stored damage type: DAMAGE opens
                        // the damage page and anything else opens the potion page; the shift-click
                        // on slot 0 switches between them afterwards.
                        GuiManager.getInstance().openInventory(player, new GuiInventory(trapBase.getDamageType().equals(DamageType.DAMAGE)
                                ? GuiMethods.getTrapDamageSlots(player, trapBase, old)
                                : GuiMethods.getTrapPotionSlots(player, trapBase, old), 36, "Edit values"));
                    }));
            // Pending values live only in this editor's inventory, so leaving through Cancel
            // discards them.
            put(35, new GuiSlot(Material.RED_CONCRETE, "&cCancel")
                    .setLeftClick(() -> {
                        // Returns to the trap list rather than to the menu that opened this
                        // editor.
                        GuiMethods.closeGui(player);
                        GuiManager.getInstance().openInventory(player, GuiType.TRAPS, null);
                    }));

            // Create line across
            for (int i = 18; i <= 26; i++)
                put(i, new GuiSlot(Material.BLACK_STAINED_GLASS_PANE)
                        .setAnimated(9, i)
                        .addAnimation(Material.BLACK_STAINED_GLASS_PANE, 20)
                        .addAnimation(Material.WHITE_STAINED_GLASS_PANE)
                        .addAnimation(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 2)
                        .addAnimation(Material.GRAY_STAINED_GLASS_PANE, 3));
        }

            // Reads slots 9 to 17 of the editor, parses them through the trap's setters, saves the
            // trap and returns to the trap list in every case, including when no GUI is found.
            private void saveTrapInfo(GuiInventory gui) {
                if (gui == null) {
                    // Message key and console warning for a press that arrives without an open
                    // GUI.
                    Messages.sendMessage(player, "exception.administrator");
                    Messages.sendConsoleWarning("No GUI found for this player");
                } else {
                    try {
                        // The name keeps its colors by turning section signs back into & codes,
                        // while every other field is stripped of colors before parsing.
                        trapBase.setName(getDisplayName(gui.getInventoryView(), 9).replace('§', '&'));
                        trapBase.setLore(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 10)));
                        trapBase.setSetupTime(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 11)));
                        trapBase.setTargetRange(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 12)));
                        trapBase.setTargetAmount(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 13)));
                        // An empty slot 14 or one without meta throws NullPointerException here,
                        // which the catch below turns into a message.
                        trapBase.setTargetEntity(gui.getInventoryView().getItem(14).getItemMeta().getLore());
                        trapBase.setMaxDurability(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 15)));
                        trapBase.setDisplayItem(getType(gui.getInventoryView(), 16));
                        trapBase.setTrapBlock(getType(gui.getInventoryView(), 17));
                    } catch (NullPointerException | NumberFormatException ex) {
                        // The setters run one after another, so those before the failing one have
                        // already changed the trap, and the save below still runs with them.
                        Messages.sendMessage(player, "exception.administrator");
                        Messages.sendConsoleWarning("An error occurred in a gui: " + ex.getLocalizedMessage());
                        ex.printStackTrace();
                    }
                    // Saving happens after the catch, so a field that failed to parse keeps its
                    // previous value while the rest of the edit is saved.
                    trapBase.save();
                    closeGui(player);
                    put(28, new GuiSlot(trapBase.generateTrapItem(1))
                            .setLeftClick(() -> gui.getInventoryView().setCursor(trapBase.generateTrapItem(1)))
                            .setLeftShiftClick(() -> gui.getInventoryView().setCursor(trapBase.generateTrapItem(64))));
                }
                // Runs in both branches, so the player always ends up on the trap list.
                GuiManager.getInstance().openInventory(player, GuiType.TRAPS, null);
            }
        }, 36, "Edit trap properties");
        GuiManager.getInstance().openInventory(player, inventory);
    }

    /**
     * Opens the menu for the trap particle.
     *
     * @param player   The player to edit the trap.
     * @param trapBase The trap.
     */
    static void openTrapParticle(Player player, TrapBase trapBase) {
        // Captured before closing so Cancel and save can reopen the trap editor with its pending
        // edits and so save can refresh slot 28 there.
        GuiInventory oldSlots = GuiManager.getInstance().getGuiInventory(player);
        closeGui(player);
        GuiInventory inventory = new GuiInventory(new HashMap<Integer, GuiSlot>() {{
            // The sign is pre-filled with the particle name lower case with spaces, for example
            // "flame"; the "particle" check turns the typed text back into upper case with
            // underscores before Particle.valueOf.
            put(0, new GuiSlot(Material.BLAZE_POWDER, "&6Particle type: &f" + trapBase.getParticle().name().toLowerCase())
                    .setLore(Arrays.asList("&eThis is the type of particles around the trap.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&cParticle", 9, trapBase.getParticle().name().toLowerCase().replace('_', ' '), "particle")));
            // Slot 9 holds the pending particle that saveTrapParticle reads.
            put(9, new GuiSlot(Material.PAPER, "&f" + trapBase.getParticle().name().toLowerCase())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&cParticle", 9, trapBase.getParticle().name().toLowerCase().replace('_', ' '), "particle")));
            // Speed is parsed as a double by the sign check.
            put(1, new GuiSlot(Material.CLOCK, "&6Speed: &f" + trapBase.getParticleSpeed())
                    .setLore(Arrays.asList("&eThis value is the speed of each individual particle.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Particle speed", 10, trapBase.getParticleSpeed() + "", "double")));
            put(10, new GuiSlot(Material.PAPER, "&f" + trapBase.getParticleSpeed())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Particle speed", 10, trapBase.getParticleSpeed() + "", "double")));
            // Amount uses the "int" check, so only whole numbers are accepted.
            put(2, new GuiSlot(Material.WHITE_DYE, "&6Amount: &f" + trapBase.getParticleAmount())
                    .setLore(Arrays.asList("&eThis value is the amount of particles each game tick.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Particle amount", 11, trapBase.getParticleAmount() + "", "int")));
            put(11, new GuiSlot(Material.PAPER, "&f" + trapBase.getParticleAmount())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Particle amount", 11, trapBase.getParticleAmount() + "", "int")));
            // Lists every ParticleType value in the same lower-case spaced form the sign expects
            // as input.
            List<String> loreMovement = new ArrayList<>();
            loreMovement.add("&eThis value is the way particles will move.");
            loreMovement.add(" ");
            loreMovement.add("Values:");
            for (ParticleType particleType : ParticleType.values())
                loreMovement.add("&e- " + particleType.toString().toLowerCase().replace('_', ' '));
            loreMovement.add(" ");
            loreMovement.add("Click to edit.");
            // The "particleMovement" check maps the typed text onto ParticleType.valueOf.
            put(4, new GuiSlot(Material.COCOA_BEANS, "&6Movement mode: &f" + trapBase.getMovementMode())
                    .setLore(loreMovement)
                    .setAnimated(4, 0).addAnimation(Material.COCOA_BEANS)
                    .addAnimation(Material.MELON_SEEDS)
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Movement mode", 13, trapBase.getMovementMode().name().toLowerCase().replace('_', ' '), "particleMovement")));
            // Slot 13 holds the pending movement mode read on save.
            put(13, new GuiSlot(Material.PAPER, "&f" + trapBase.getMovementMode())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Movement mode", 13, trapBase.getMovementMode().name().toLowerCase().replace('_', ' '), "particleMovement")));
            // Lists every ParticleOnAttack value so the player can see what the "particleAttack"
            // check accepts.
            List<String> loreAttack = new ArrayList<>();
            loreAttack.add("&eThis value is the way particles will move when attacking.");
            loreAttack.add(" ");
            loreAttack.add("Values:");
            for (ParticleOnAttack value : ParticleOnAttack.values())
                loreAttack.add("&e- " + value.toString().toLowerCase().replace('_', ' '));
            loreAttack.add(" ");
            loreAttack.add("Click to edit.");
            // Typed text is matched against ParticleOnAttack.valueOf after upper-casing and
            // replacing spaces with underscores.
            put(5, new GuiSlot(Material.IRON_SWORD, "&6Attack particle: &f" + trapBase.getParticleOnAttack())
                    .setLore(loreAttack)
                    .setAnimated(1, 0).addAnimation(Material.IRON_SWORD, 2)
                    .addAnimation(Material.IRON_AXE).addAnimation(Material.IRON_HOE)
                    .addAnimation(Material.IRON_SHOVEL).addAnimation(Material.IRON_PICKAXE)
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Attack particle", 14, trapBase.getParticleOnAttack().name().toLowerCase().replace('_', ' '), "particleAttack")));
            // Slot 14 holds the pending attack particle read on save.
            put(14, new GuiSlot(Material.PAPER, "&f" + trapBase.getParticleOnAttack())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Attack particle", 14, trapBase.getParticleOnAttack().name().toLowerCase().replace('_', ' '), "particleAttack")));

            // Movement size is parsed as a double.
            put(6, new GuiSlot(Material.BOWL, "&6Movement size: &f" + trapBase.getParticleSize())
                    .setLore(Arrays.asList("&eThis value is The size of the movement the particles make.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Movement size", 15, trapBase.getParticleSize() + "", "double")));
            put(15, new GuiSlot(Material.PAPER, "&f" + trapBase.getParticleSize())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Movement size", 15, trapBase.getParticleSize() + "", "double")));
            // Movement speed is parsed as a double.
            put(7, new GuiSlot(Material.FEATHER, "&6Movement speed: &f" + trapBase.getModeSpeed())
                    .setLore(Arrays.asList("&eThis value is The speed of the movement the particles make.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Movement speed", 16, trapBase.getModeSpeed() + "", "double")));
            put(16, new GuiSlot(Material.PAPER, "&f" + trapBase.getModeSpeed())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Movement speed", 16, trapBase.getModeSpeed() + "", "double")));

            // A method reference on this anonymous map, so saveTrapParticle sees player, trapBase
            // and oldSlots from the enclosing method.
            put(27, new GuiSlot(Material.GREEN_CONCRETE, "&aSave changes")
                    .setLeftClick(this::saveTrapParticle));
            // Discards the pending edits on this page and reopens the trap editor as it was left.
            put(35, new GuiSlot(Material.RED_CONCRETE, "&cCancel")
                    .setLeftClick(() -> {
                        GuiMethods.closeGui(player);
                        GuiManager.getInstance().openInventory(player, oldSlots);
                    }));

            // Create line across
            for (int i = 18; i <= 26; i++)
                put(i, new GuiSlot(Material.BLACK_STAINED_GLASS_PANE, " ")
                        .setAnimated(9, i)
                        .addAnimation(Material.BLACK_STAINED_GLASS_PANE, 20)
                        .addAnimation(Material.WHITE_STAINED_GLASS_PANE)
                        .addAnimation(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 2)
                        .addAnimation(Material.GRAY_STAINED_GLASS_PANE, 3));
        }

            // Same pattern as saveTrapInfo for the particle fields, read from this page's GUI at
            // click time, but it returns to the menu this editor was opened from.
            private void saveTrapParticle() {
                // Fetched at click time: when the button is pressed this particle page is the
                // player's open GUI.
                GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
                if (oldSlots == null) {
                    Messages.sendMessage(player, "exception.administrator");
                    Messages.sendConsoleWarning("No GUI found for this player");
                } else {
                    try {
                        // Each setter receives the color-stripped display name of its pending
                        // slot, the same slots the signs write to: 9, 10, 11, 13, 14, 15 and 16.
                        trapBase.setParticle(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 9)));
                        trapBase.setParticleSpeed(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 10)));
                        trapBase.setParticleAmount(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 11)));
                        trapBase.setMovementMode(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 13)));
                        trapBase.setParticleOnAttack(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 14)));
                        trapBase.setParticleSize(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 15)));
                        trapBase.setModeSpeed(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 16)));
                    } catch (NullPointerException | NumberFormatException ex) {
                        // Setters that ran before the failure keep their new values, and the trap
                        // is still saved below.
                        Messages.sendMessage(player, "exception.administrator");
                        Messages.sendConsoleWarning("An error occurred in a gui: " + ex.getLocalizedMessage());
                    }
                    trapBase.save();
                    closeGui(player);
                    // Slot 28 of the trap editor gets a fresh trap item built after the save, so
                    // it reflects the new particle values; left click puts one on that editor's
                    // cursor and shift-left click puts 64.
                    oldSlots.changeItem(28, new GuiSlot(trapBase.generateTrapItem(1))
                            .setLeftClick(() -> oldSlots.getInventoryView().setCursor(trapBase.generateTrapItem(1)))
                            .setLeftShiftClick(() -> oldSlots.getInventoryView().setCursor(trapBase.generateTrapItem(64))));
                }
                // Reopens the trap editor this page was opened from.
                GuiManager.getInstance().openInventory(player, oldSlots);
            }
        }, 36, "Edit particle and damage.");
        GuiManager.getInstance().openInventory(player, inventory);
    }

    /**
     * Needed for {@link #getTrapPotionSlots(Player, TrapBase, GuiInventory) changing} between damage and potion effect.
     *
     * @param player   The player who's should open.
     * @param trapBase The trap to edit.
     * @param oldSlots The inventory it should return to.
     * @return Returns the slots for editing the damage
     */
    static HashMap<Integer, GuiSlot> getTrapDamageSlots(Player player, TrapBase trapBase, GuiInventory oldSlots) {
        // The slots are built before their GUI is opened, so the clicks look it up when they run.
        return new HashMap<Integer, GuiSlot>() {{
            // Shift-left click replaces this whole page with the potion page in the same
            // inventory; both pages carry the same oldSlots, so save and cancel return to the same
            // trap editor whichever page is showing.
            put(0, new GuiSlot(Material.IRON_SWORD, "&6Damage type: &f" + trapBase.getDamageType().name().toLowerCase())
                    .setLore(Arrays.asList("&eThis is the mode which the trap uses to attack.",
                            "It can either be damage or a potion effect", " ",
                            "Left shift click to toggle."))
                    .setAnimated(1, 0).addAnimation(Material.IRON_SWORD)
                    .addAnimation(Material.DRAGON_BREATH).setLeftShiftClick(() -> GuiManager.getInstance().getGuiInventory(player).changeItems(true,
                            getTrapPotionSlots(player, trapBase, oldSlots))));
            // Shift-left click on slot 9 rebuilds this damage page from the trap's stored values.
            put(9, new GuiSlot(Material.IRON_SWORD, "&6Potion").setLeftShiftClick(() -> GuiManager.getInstance().getGuiInventory(player).changeItems(true,
                    getTrapDamageSlots(player, trapBase, oldSlots))));
            // The "sound" check upper-cases the typed text and replaces spaces, so "block note
            // block bass" becomes BLOCK_NOTE_BLOCK_BASS before Sound.valueOf.
            put(2, new GuiSlot(Material.BELL, "&6Attack sound: &f" + trapBase.getSoundOnAttack())
                    .setLore(Arrays.asList("&eThis value is the time in between each attack.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Attack sound", 11, trapBase.getSoundOnAttack().name().toLowerCase().replace('_', ' '), "sound")));
            // Slot 11 holds the pending sound read by saveTrapDamage.
            put(11, new GuiSlot(Material.PAPER, "&f" + trapBase.getSoundOnAttack())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Attack sound", 11, trapBase.getSoundOnAttack().name().toLowerCase().replace('_', ' '), "sound")));
            // Interval is parsed as a double.
            put(4, new GuiSlot(Material.CLOCK, "&6Interval: &f" + trapBase.getInterval())
                    .setLore(Arrays.asList("&eThis value is the time in between each attack.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Interval", 13, trapBase.getInterval() + "", "double")));
            put(13, new GuiSlot(Material.PAPER, "&f" + trapBase.getInterval())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Interval", 13, trapBase.getInterval() + "", "double")));

            // Damage uses the "int" check, so a value like 2.5 is refused.
            put(6, new GuiSlot(Material.REDSTONE, "&6Damage: &f" + trapBase.getDamage())
                    .setLore(Arrays.asList("&eThis value is the amount of damage the trap will deal",
                            "&eeach time it attacks. it is counted in half harts.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Damage", 15, trapBase.getDamage() + "", "int")));
            put(15, new GuiSlot(Material.PAPER, "&f" + trapBase.getDamage())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Damage", 15, trapBase.getDamage() + "", "int")));
            // The initial fan reflects the stored flag; toggleFireStatus flips it in place and
            // saveTrapDamage reads the material back.
            put(8, new GuiSlot(trapBase.isSetOnFire() ? Material.FIRE_CORAL_FAN : Material.DEAD_FIRE_CORAL_FAN, "&6Set fire: &f" + trapBase.isSetOnFire())
                    .setLore(Arrays.asList("&eWhether this trap will set fire to the attacked mobs.", " ", "Click to toggle."))
                    .setLeftClick(() -> GuiMethods.toggleFireStatus(player, GuiManager.getInstance().getGuiInventory(player))));

            // A method reference on this map, so the saver can use player, trapBase and oldSlots.
            put(27, new GuiSlot(Material.GREEN_CONCRETE, "&aSave changes")
                    .setLeftClick(this::saveTrapDamage));
            // Leaves the pending edits on this page unsaved and returns to the trap editor.
            put(35, new GuiSlot(Material.RED_CONCRETE, "&cCancel")
                    .setLeftClick(() -> {
                        GuiMethods.closeGui(player);
                        GuiManager.getInstance().openInventory(player, oldSlots);
                    }));

            // Create line across
            for (int i = 18; i <= 26; i++)
                put(i, new GuiSlot(Material.BLACK_STAINED_GLASS_PANE, " ")
                        .setAnimated(10, i)
                        .addAnimation(Material.BLACK_STAINED_GLASS_PANE, 20)
                        .addAnimation(Material.WHITE_STAINED_GLASS_PANE)
                        .addAnimation(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 2)
                        .addAnimation(Material.GRAY_STAINED_GLASS_PANE, 3));
        }

            // Reads the sound, interval, damage and fire slots of the damage page, saves the trap
            // and returns to the trap editor in every case.
            private void saveTrapDamage() {
                GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
                if (gui == null) {
                    Messages.sendMessage(player, "exception.administrator");
                    Messages.sendConsoleWarning("Unable to get GUI for this player");
                } else {
                    try {
                        // Values come from the pending slots 11, 13 and 15 and the fan in slot 8.
                        trapBase.setSoundOnAttack(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 11)));
                        trapBase.setInterval(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 13)));
                        trapBase.setDamage(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 15)));
                        trapBase.setSetOnFire(getType(gui.getInventoryView(), 8).equals(Material.FIRE_CORAL_FAN));
                        // Saving from this page is what sets the damage type, so choosing a page
                        // with the toggle and then saving switches the trap's mode.
                        trapBase.setDamageType("DAMAGE");
                    } catch (NullPointerException | NumberFormatException ex) {
                        // Earlier setters keep their values after a failure and the trap is still
                        // saved below.
                        Messages.sendMessage(player, "exception.administrator");
                        Messages.sendConsoleWarning("An error occurred in a gui: " + ex.getLocalizedMessage());
                    }
                    trapBase.save();
                    closeGui(player);
                    // The trap editor's slot 28 is refreshed with an item built after saving.
                    oldSlots.changeItem(28, new GuiSlot(trapBase.generateTrapItem(1))
                            .setLeftClick(() -> gui.getInventoryView().setCursor(trapBase.generateTrapItem(1)))
                            .setLeftShiftClick(() -> gui.getInventoryView().setCursor(trapBase.generateTrapItem(64))));
                }
                // Runs in both branches, returning the player to the trap editor.
                GuiManager.getInstance().openInventory(player, oldSlots);
            }
        };
    }

    /**
     * Needed for changing between damage and potion effect.
     *
     * @param player   The player who should open it.
     * @param trapBase The trap to edit.
     * @param oldSlots The inventory it should return to.
     * @return Returns the slots for editing the potion effect.
     */
    static HashMap<Integer, GuiSlot> getTrapPotionSlots(Player player, TrapBase trapBase, GuiInventory oldSlots) {
        // The slots are built before their GUI is opened, so the clicks look it up when they run.
        return new HashMap<Integer, GuiSlot>() {{
            // Shift-left click swaps this potion page for the damage page in the same inventory,
            // keeping the same oldSlots.
            put(0, new GuiSlot(Material.IRON_SWORD, "&6Damage type: &f" + trapBase.getDamageType().name().toLowerCase())
                    .setLore(Arrays.asList("&eThis is the mode which the trap uses to attack.",
                            "It can either be damage or a potion effect", " ",
                            "Left shift click to toggle."))
                    .setAnimated(1, 0).addAnimation(Material.IRON_SWORD)
                    .addAnimation(Material.DRAGON_BREATH).setLeftShiftClick(() -> GuiManager.getInstance().getGuiInventory(player).changeItems(true,
                            getTrapDamageSlots(player, trapBase, oldSlots))));
            // Slot 9 on the potion page also switches to the damage page.
            put(9, new GuiSlot(Material.DRAGON_BREATH, "&6Potion").setLeftShiftClick(() -> GuiManager.getInstance().getGuiInventory(player).changeItems(true,
                    getTrapDamageSlots(player, trapBase, oldSlots))));
            // Same sound field and slot as on the damage page, so it is kept when switching modes.
            put(2, new GuiSlot(Material.BELL, "&6Attack sound: &f" + trapBase.getSoundOnAttack())
                    .setLore(Arrays.asList("&eThis value is the time in between each attack.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Attack sound", 11, trapBase.getSoundOnAttack().name().toLowerCase().replace('_', ' '), "sound")));
            put(11, new GuiSlot(Material.PAPER, "&f" + trapBase.getSoundOnAttack())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Attack sound", 11, trapBase.getSoundOnAttack().name().toLowerCase().replace('_', ' '), "sound")));
            // Same interval field and slot as on the damage page.
            put(4, new GuiSlot(Material.CLOCK, "&6Interval: &f" + trapBase.getInterval())
                    .setLore(Arrays.asList("&eThis value is the time in between each attack.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Interval", 13, trapBase.getInterval() + "", "double")));
            put(13, new GuiSlot(Material.PAPER, "&f" + trapBase.getInterval())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Interval", 13, trapBase.getInterval() + "", "double")));

            // The "potion" check uses PotionEffectType.getByName, which gives null for an unknown
            // name; openSign turns that null into an IllegalArgumentException so it is reported
            // like any other bad value.
            put(5, new GuiSlot(Material.POTION, "&6Potion effect: &f" + trapBase.getPotionEffectType().getName().toLowerCase().replace('_', ' '))
                    .setLore(Arrays.asList("&eThis value is the effect type of this trap.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Potion effect", 14, trapBase.getPotionEffectType().getName().toLowerCase().replace('_', ' '), "potion")));
            // Slot 14 holds the pending potion effect read by saveTrapPotions.
            put(14, new GuiSlot(Material.PAPER, "&f" + trapBase.getPotionEffectType().getName().toLowerCase().replace('_', ' '))
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Potion effect", 14, trapBase.getPotionEffectType().getName().toLowerCase().replace('_', ' '), "potion")));
            // Amplifier uses the "int" check.
            put(6, new GuiSlot(Material.BREWING_STAND, "&6Potion amplifier: &f" + trapBase.getPotionAmplify())
                    .setLore(Arrays.asList("&eThis value is the amplifier the effect will have.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Potion amplifier", 15, trapBase.getPotionAmplify() + "", "int")));
            put(15, new GuiSlot(Material.PAPER, "&f" + trapBase.getPotionAmplify())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Potion amplifier", 15, trapBase.getPotionAmplify() + "", "int")));
            // Potion time is parsed as a double.
            put(7, new GuiSlot(Material.CLOCK, "&6Potion time: &f" + trapBase.getPotionTime())
                    .setLore(Arrays.asList("&eThis value is the time the effect will last.", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Potion time", 16, trapBase.getPotionTime() + "", "double")));
            put(16, new GuiSlot(Material.PAPER, "&f" + trapBase.getPotionTime())
                    .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit."))
                    .setLeftClick(() -> GuiMethods.openSign(player, "&6Potion time", 16, trapBase.getPotionTime() + "", "double")));
            // Same set-fire fan as on the damage page, toggled and read in the same way.
            put(8, new GuiSlot(trapBase.isSetOnFire() ? Material.FIRE_CORAL_FAN : Material.DEAD_FIRE_CORAL_FAN, "&6Set fire: &f" + trapBase.isSetOnFire())
                    .setLore(Arrays.asList("&eWhether this trap will set fire to the attacked mobs.", " ", "Click to toggle."))
                    .setLeftClick(() -> GuiMethods.toggleFireStatus(player, GuiManager.getInstance().getGuiInventory(player))));

            // A method reference on this map, so the saver can use player, trapBase and oldSlots.
            put(27, new GuiSlot(Material.GREEN_CONCRETE, "&aSave changes")
                    .setLeftClick(this::saveTrapPotions));
            // Returns to the trap editor without saving this page.
            put(35, new GuiSlot(Material.RED_CONCRETE, "&cCancel")
                    .setLeftClick(() -> {
                        GuiMethods.closeGui(player);
                        GuiManager.getInstance().openInventory(player, oldSlots);
                    }));

            // Create line across
            for (int i = 18; i <= 26; i++)
                put(i, new GuiSlot(Material.BLACK_STAINED_GLASS_PANE, " ")
                        .setAnimated(8, i)
                        .addAnimation(Material.BLACK_STAINED_GLASS_PANE, 20)
                        .addAnimation(Material.WHITE_STAINED_GLASS_PANE)
                        .addAnimation(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 2)
                        .addAnimation(Material.GRAY_STAINED_GLASS_PANE, 3));
        }

            // Looks the player's GUI up at click time and reads slots 11, 13, 14, 15, 16 and 8
            // from it.
            private void saveTrapPotions() {
                // Fetched at click time, when this potion page is the open GUI.
                GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
                try {
                    trapBase.setSoundOnAttack(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 11)));
                    trapBase.setInterval(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 13)));
                    trapBase.setSetOnFire(getType(gui.getInventoryView(), 8).equals(Material.FIRE_CORAL_FAN));
                    trapBase.setPotionEffectType(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 14)));
                    trapBase.setPotionAmplify(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 15)));
                    trapBase.setPotionTime(ChatColor.stripColor(getDisplayName(gui.getInventoryView(), 16)));
                    // Saving from this page switches the trap to potion effects, matching "DAMAGE"
                    // in saveTrapDamage.
                    trapBase.setDamageType("POTION_EFFECT");
                } catch (NullPointerException | NumberFormatException ex) {
                    // Fields set before the failure keep their values, and the trap is saved below
                    // anyway.
                    Messages.sendMessage(player, "exception.administrator");
                    Messages.sendConsoleWarning("An error occurred in a gui: " + ex.getLocalizedMessage());
                }
                trapBase.save();
                closeGui(player);
                // The trap editor's slot 28 is refreshed with a trap item built from the saved
                // values.
                oldSlots.changeItem(28, new GuiSlot(trapBase.generateTrapItem(1))
                        .setLeftClick(() -> gui.getInventoryView().setCursor(trapBase.generateTrapItem(1)))
                        .setLeftShiftClick(() -> gui.getInventoryView().setCursor(trapBase.generateTrapItem(64))));
                // Returns to the trap editor this page was opened from.
                GuiManager.getInstance().openInventory(player, oldSlots);
            }
        };
    }

    /**
     * Asks if the player is sure to delete the trap, or the shop if no trap is given.
     *
     * @param player   The player who's should open.
     * @param from     Where it is from, so it knows where to go back to.
     * @param trapBase The trap to delete, or {@code null} to delete a shop.
     */
    static void openGuiRemoveTrap(Player player, GuiType from, @Nullable TrapBase trapBase) {
        // Closes whatever menu was open, so Cancel has to reopen the menu given by from.
        closeGui(player);
        // A hopper inventory has five slots; only 1 (confirm) and 3 (cancel) are filled.
        GuiInventory inventory = new GuiInventory(new HashMap<Integer, GuiSlot>() {{
            put(1, new GuiSlot(Material.GREEN_CONCRETE, "&aConfirm").setLore(Collections.singletonList("This action can not be undone."))
                    .setLeftClick(() -> {
                        // A non-null trap is removed through the trap manager; a null trap means
                        // shop removal, where removeShop(player) reports through its boolean
                        // whether a shop was removed.
                        if (trapBase != null) {
                            TrapManager.getInstance().removeTrapBase(trapBase);
                            Messages.sendMessage(player, "&bSuccessfully removed the trap");
                        } else {
                            // The result decides between the "removed" and "not found" message and
                            // sound.
                            if (ShopManager.getInstance().removeShop(player)) {
                                Messages.sendMessage(player, "shop.removed");
                                player.playSound(player.getEyeLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
                            } else {
                                Messages.sendMessage(player, "shop.not-found");
                                player.playSound(player.getEyeLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            }
                        }
                        player.playSound(player.getEyeLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
                        // The confirm path only closes the menu and does not return to the menu it
                        // came from.
                        closeGui(player);
                    }));
            put(3, new GuiSlot(Material.RED_CONCRETE_POWDER, "&cCancel")
                    .setLeftClick(() -> {
                        closeGui(player);
                        // Reopens the menu type passed in as from, with no extra slots.
                        GuiManager.getInstance().openInventory(player, from, null);
                    }));
        }}, InventoryType.HOPPER, "Remove the " + (trapBase == null ? "shop?" : "trap?"));
        GuiManager.getInstance().openInventory(player, inventory);
    }

    /**
     * Opens the top list with a button back to the main menu.
     *
     * @param player The player who's should open.
     */
    static void openGuiTopBackMenu(Player player) {
        closeGui(player);
        // The extra slot map is merged into the standard TOP menu; slot 53 adds a back button to
        // the main menu.
        GuiManager.getInstance().openInventory(player, GuiType.TOP, new HashMap<Integer, GuiSlot>() {{
            put(53, new GuiSlot(Material.OAK_FENCE_GATE, "gui.main-menu.back").setLeftClick(() -> {
                GuiMethods.closeGui(player);
                GuiManager.getInstance().openInventory(player, GuiType.MAIN_MENU, null);
            }));
        }});
    }

    /**
     * Opens the menu to add item shops for the player.
     *
     * @param player The player who's should open.
     */
    static void openGuiItemShop(Player player) {
        closeGui(player);
        // Adds an "Add shop" button in slot 27 to the standard item-shop editor.
        GuiManager.getInstance().openInventory(player, GuiType.SHOP_EDIT_ITEM, new HashMap<Integer, GuiSlot>() {{
            put(27, new GuiSlot(Material.GREEN_CONCRETE, "&aAdd shop").setLeftClick(() -> {
                // Fetched when the button is pressed, because the editor is created after this
                // map.
                GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
                if (gui == null) {
                    Messages.sendMessage(player, "exception.administrator");
                    Messages.sendConsoleWarning("Unable to get the inventory of a player to change items");
                } else {
                    // Without an item in slot 10 (empty or its glass pane placeholder) no shop is
                    // created and the menu stays open.
                    if (getType(gui.getInventoryView(), 10).equals(Material.GLASS_PANE)) {
                        Messages.sendMessage(player, "&cA shop must sell an item.");
                        player.playSound(player.getEyeLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        return;
                    }
                    try {
                        // Arguments are evaluated before the call, so a price that fails to parse
                        // throws before addShop runs and no shop is created.
                        ShopItem shop = ShopManager.getInstance().addShop(player, gui.getInventoryView().getItem(10), Double.parseDouble(GuiMethods.getDisplayName(gui.getInventoryView(), 14)));
                        // The name is the display name of slot 12, and getDisplayName never
                        // returns null, so requireNonNull does not throw here.
                        shop.setName(Objects.requireNonNull(GuiMethods.getDisplayName(gui.getInventoryView(), 12)));
                        // As in saveShop, the glass pane placeholder of slot 16 saves no display item.
                        shop.changeDisplayItem(getType(gui.getInventoryView(), 16).equals(Material.GLASS_PANE) ? null : gui.getInventoryView().getItem(16));
                        // Saved only after name and display item are set.
                        shop.save();
                        player.playSound(player.getEyeLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1, 1);
                        closeGui(player);
                    } catch (NumberFormatException ex) {
                        // The rejected text is shown back to the player and the editor stays open
                        // for another try.
                        Messages.sendMessage(player, "&f" + getDisplayName(gui.getInventoryView(), 14) + " &cis not a valid price.");
                        player.playSound(player.getEyeLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                }
            }));
            put(31, new GuiSlot());
        }});
    }

    /**
     * Opens the menu to add trap shop for the player.
     *
     * @param player The player who's should open.
     */
    static void openGuiTrapShop(Player player) {
        closeGui(player);
        // Adds an "Add shop" button in slot 27 to the standard trap-shop editor.
        GuiManager.getInstance().openInventory(player, GuiType.SHOP_EDIT_TRAP, new HashMap<Integer, GuiSlot>() {{
            put(27, new GuiSlot(Material.GREEN_CONCRETE, "&aAdd shop").setLeftClick(() -> {
                // Fetched at click time for the same reason as in the item shop.
                GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
                if (gui == null) {
                    Messages.sendMessage(player, "exception.administrator");
                    Messages.sendConsoleWarning("Unable to get the inventory of a player to change items");
                } else {
                    // As in the item shop, an empty slot 10 creates no shop.
                    if (gui.getInventoryView().getItem(10) == null) {
                        Messages.sendMessage(player, "&cA shop must sell an item.");
                        player.playSound(player.getEyeLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        return;
                    }
                    try {
                        // The trap is identified by the attribute modifiers on slot 10's item,
                        // which is how the selectors from editTrapIndex and getTrapIndex are
                        // recognised; the price is parsed before addShop, so a bad price creates
                        // no shop.
                        ShopTrap shop = ShopManager.getInstance().addShop(player, TrapManager.getInstance().getTrapBase(gui.getInventoryView().getItem(10).getItemMeta().getAttributeModifiers()), Double.parseDouble(GuiMethods.getDisplayName(gui.getInventoryView(), 14)));
                        // Unlike the item and arena shops, no name or display item is set before
                        // saving.
                        shop.save();
                        closeGui(player);
                    } catch (NumberFormatException ex) {
                        // A bad price leaves the editor open and reports the text that was
                        // rejected.
                        Messages.sendMessage(player, "&f" + getDisplayName(gui.getInventoryView(), 14) + " &cis not a valid price.");
                        player.playSound(player.getEyeLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                }
            }));
            put(31, new GuiSlot());
        }});
    }

    /**
     * Opens the menu to add arena shop for the player.
     *
     * @param player The player who's should open.
     */
    static void openGuiArenaShop(Player player) {
        closeGui(player);
        // Adds an "Add shop" button in slot 27 to the standard arena-shop editor.
        GuiManager.getInstance().openInventory(player, GuiType.SHOP_EDIT_ARENA, new HashMap<Integer, GuiSlot>() {{
            put(27, new GuiSlot(Material.GREEN_CONCRETE, "&aAdd shop").setLeftClick(() -> {
                // Fetched at click time for the same reason as in the other shop editors.
                GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
                if (gui == null) {
                    Messages.sendMessage(player, "exception.administrator");
                    Messages.sendConsoleWarning("Unable to get the inventory of a player to change items");
                } else {
                    // NumberFormatException extends IllegalArgumentException, so its catch has to
                    // stay before the schematic catch; in the reverse order the second catch would
                    // be unreachable and the class would not compile.
                    try {
                        // The schematic is the display name of slot 10, the slot
                        // editSchematicIndex fills with the selector.
                        ShopArena shop = ShopManager.getInstance().addShop(player, getDisplayName(gui.getInventoryView(), 10) + "", Double.parseDouble(GuiMethods.getDisplayName(gui.getInventoryView(), 14)));
                        shop.setName(getDisplayName(gui.getInventoryView(), 12));
                        // As in saveShop, the glass pane placeholder of slot 16 saves no display item.
                        shop.changeDisplayItem(getType(gui.getInventoryView(), 16).equals(Material.GLASS_PANE) ? null : gui.getInventoryView().getItem(16));
                        shop.save();
                        player.playSound(player.getEyeLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1, 1);
                        closeGui(player);
                    } catch (NumberFormatException ex) {
                        // A bad price keeps the editor open and shows the rejected text.
                        Messages.sendMessage(player, "&f" + getDisplayName(gui.getInventoryView(), 14) + " &cis not a valid price.");
                        player.playSound(player.getEyeLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    } catch (IllegalArgumentException ex) { // No such schematic
                        Messages.sendMessage(player, "arena.schematic.not-found");
                    }
                }
            }));
            put(31, new GuiSlot());
        }});
    }

    /**
     * Opens a sign inventory.
     *
     * @param player       The player who are changing to the sign.
     * @param valueName    The displayed name of the value.
     * @param replaceSlot  The slot it should replace.
     * @param oldValue     The previous value of this object.
     * @param check        Can be 'lore', 'double', 'int', 'potion', 'sound', 'particle', 'particleAttack' or 'particleMovement'.
     */
    static void openSign(Player player, String valueName, int replaceSlot, String oldValue, String check) {
        // The current GUI is captured before the sign replaces it, so the response can write into
        // it and reopen it with all other pending edits kept.
        GuiInventory inventoryOld = GuiManager.getInstance().getGuiInventory(player);
        if (inventoryOld == null) {
            Messages.sendMessage(player, "exception.administrator");
            Messages.sendConsoleWarning("Old GUI is closed. Report this to the developer!");
            return;
        }
        // The slot being replaced is taken from the old GUI, and its last color code is kept so
        // the new value is shown in the same color as the old one.
        GuiSlot slotOld = inventoryOld.getGuiSlot(replaceSlot);
        String colorOld = ChatColor.getLastColors(slotOld.getName());
        GuiSign sign;
        // The lore sign has three writable lines in white italics and a label on the fourth; every
        // other check gets a single input line pre-filled with the old value.
        if (check.equals("lore"))
            sign = new GuiSign(Lists.newArrayList("&f&o", "&f&o", "&f&o", "&a&l↑ lore ↑"));
        else
            sign = new GuiSign(Lists.newArrayList("", "&a&l↑ ↑ ↑ ↑", valueName, "&eType on first line.")).setLine(0, "§f§o" + oldValue);
        // Runs when the player finishes the sign; every path ends by reopening the old GUI.
        sign.response(() -> {
            String name = ChatColor.stripColor(sign.getLines()[0]);
            // An empty first line cancels without changing anything. For the lore sign this also
            // applies when only lines two and three were filled in.
            if (name.isEmpty()) {
                player.playSound(player.getEyeLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                GuiManager.getInstance().openInventory(player, inventoryOld);
                return;
            }
            Object value;
            try {
                switch (check) {
                    case "double":
                        // Every check upper-cases the text and replaces spaces with underscores,
                        // numbers included, so "2.5" stays 2.5 and "1e3" becomes "1E3", which
                        // parses as 1000.0.
                        value = Double.parseDouble(name.toUpperCase().replace(' ', '_'));
                        break;
                    case "int":
                        value = Integer.parseInt(name.toUpperCase().replace(' ', '_'));
                        break;
                    case "potion":
                        value = PotionEffectType.getByName(name.toUpperCase().replace(' ', '_'));
                        if (value == null) throw new IllegalArgumentException(name);
                        break;
                    case "sound":
                        value = Sound.valueOf(name.toUpperCase().replace(' ', '_'));
                        break;
                    case "particle":
                        value = Particle.valueOf(name.toUpperCase().replace(' ', '_'));
                        break;
                    case "particleAttack":
                        value = ParticleOnAttack.valueOf(name.toUpperCase().replace(' ', '_'));
                        break;
                    case "particleMovement":
                        value = ParticleType.valueOf(name.toUpperCase().replace(' ', '_'));
                        break;
                    // "lore" reaches this default; value stays null because the lore branch below
                    // builds its text from the sign lines directly.
                    default:
                        value = null;
                        break;
                }
            } catch (IllegalArgumentException ex) {
                // One catch covers all checks, since NumberFormatException is an
                // IllegalArgumentException, and so is what valueOf throws for an unknown enum
                // name; the message names the check that failed.
                player.playSound(player.getEyeLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                Messages.sendMessage(player, "&f" + name + " &cis not a valid " + check + ".");
                GuiManager.getInstance().openInventory(player, inventoryOld);
                return;
            }
            // Numbers are written back in their parsed form, for example "5" under "double"
            // becomes "5.0" and "07" under "int" becomes "7". Lore joins the three stripped lines
            // with no separator, so "Fast", " trap" and "" give "Fast trap". Every other check
            // keeps the typed text, which the savers pass on after stripping colors.
            inventoryOld.changeItems(false, new HashMap<Integer, GuiSlot>() {{
                if (check.equals("double") || check.equals("int"))
                    put(replaceSlot, slotOld.setName(colorOld + value));
                else if (check.equals("lore"))
                    put(replaceSlot, slotOld.setName(colorOld + ChatColor.stripColor(sign.getLines()[0])
                            + ChatColor.stripColor(sign.getLines()[1]) + ChatColor.stripColor(sign.getLines()[2])));
                else
                    put(replaceSlot, slotOld.setName(colorOld + name));
            }});
            GuiManager.getInstance().openInventory(player, inventoryOld);
        });
        // The response is registered before the sign opens, and the old GUI is closed first so the
        // sign takes its place.
        closeGui(player);
        GuiManager.getInstance().openSign(player, sign);
    }

    /**
     * Opens a sign inventory for a single entity.
     *
     * @param player       The player who are changing to the sign.
     * @param replaceSlot  The slot it should replace.
     * @param add          Whether to add the target entity.
     */
    static void openEntityLoreSign(Player player, int replaceSlot, boolean add) {
        // Captured before the sign opens so the result can be written back into it.
        GuiInventory inventoryOld = GuiManager.getInstance().getGuiInventory(player);
        if (inventoryOld == null) {
            Messages.sendMessage(player, "exception.administrator");
            Messages.sendConsoleWarning("Old GUI is closed. Report this to the developer!");
            return;
        }
        GuiSlot slotOld = inventoryOld.getGuiSlot(replaceSlot);
        // The first line is pre-filled only with white italic codes, which stripColor removes when
        // the line is read.
        GuiSign sign = new GuiSign(Lists.newArrayList("", "&a&l↑ ↑ ↑ ↑", add ? "&aAdd target" : "&cRemove target", "&eType on first line.")).setLine(0, "§f§o");
        sign.response(() -> {
            String name = ChatColor.stripColor(sign.getLines()[0]);
            // The typed name is matched case-insensitively against entity type names after spaces
            // become underscores, so "Cave spider" matches CAVE_SPIDER; an empty line skips this
            // check and is handled below.
            if (!name.isEmpty() && Arrays.stream(EntityType.values()).noneMatch(x -> x.name().equalsIgnoreCase(name.replace(' ', '_')))) {
                player.playSound(player.getEyeLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                GuiManager.getInstance().openInventory(player, inventoryOld);
                Messages.sendMessage(player, "&f" + name + "&c is not a valid entity.");
                return;
            }
            if (!name.isEmpty()) {
                // The typed text is added or removed as a lore line exactly as written, and
                // saveTrapInfo later passes these lines to setTargetEntity.
                if (add) inventoryOld.changeItem(replaceSlot, slotOld.addLore(name));
                else inventoryOld.changeItem(replaceSlot, slotOld.removeLore(name));
            } else {
                // An empty line leaves the list unchanged and only plays the error sound.
                player.playSound(player.getEyeLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
            }
            GuiManager.getInstance().openInventory(player, inventoryOld);
        });
        closeGui(player);
        GuiManager.getInstance().openSign(player, sign);
    }

    /**
     * Fills the top list with the scores of the given gamemode.
     *
     * @param player The player who's clicked.
     * @param gamemode The name of the gamemode.
     */
    static void changeTop(Player player, String gamemode) {
        // The gamemode can change after the top menu has closed, so a missing GUI is logged
        // instead of updated.
        GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
        if (gui == null) {
            Messages.sendConsoleWarning("Top GUI already closed");
            return;
        }
        player.playSound(player.getEyeLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1, 1);
        // Ranks 1 to 10 are laid out as a pyramid of 1, 2, 3 and 4 items: slot 4, slots 12 and 14,
        // slots 20 to 24, and slots 28 to 34, each two apart.
        gui.changeItems(false, new HashMap<Integer, GuiSlot>() {{
            put(4, getTopItem(1, gamemode));
            put(12, getTopItem(2, gamemode));
            put(14, getTopItem(3, gamemode));
            put(20, getTopItem(4, gamemode));
            put(22, getTopItem(5, gamemode));
            put(24, getTopItem(6, gamemode));
            put(28, getTopItem(7, gamemode));
            put(30, getTopItem(8, gamemode));
            put(32, getTopItem(9, gamemode));
            put(34, getTopItem(10, gamemode));
        }});
    }

    /**
     * Returns a {@link GuiSlot} for the provided position.
     *
     * @param position The position (1-10).
     * @param topType  The name of the gamemode.
     * @return Slot based on a position in the Top
     */
    static GuiSlot getTopItem(int position, String topType) {
        // "KILLS" is a special ranking built from server statistics of the top killers; every
        // other value is treated as a gamemode key with stored high scores.
        if (topType.equals("KILLS")) {
            OfflinePlayer player = ScoreManager.getInstance().getTopKiller(position);
            // A missing player at this rank gives a placeholder head instead of leaving the slot
            // empty.
            if (player == null) {
                return new GuiSlot(Material.ZOMBIE_HEAD, "gui.scoreboard.empty");
            } else {
                List<String> lore = MessageData.getMessageList("gui.scoreboard.kills-lore");
                List<String> lore2 = new ArrayList<>();
                for(String s: lore){
                    // The kill/death rate is whole-number division with deaths raised to at least
                    // 1: 25 kills and 0 deaths give 25, 25 kills and 4 deaths give 6.
                    lore2.add(s
                            .replace("%KILLS%", player.getStatistic(Statistic.MOB_KILLS) + "")
                            .replace("%DEATHS%", player.getStatistic(Statistic.DEATHS) + "")
                            .replace("%DAMAGE_DEAL%", player.getStatistic(Statistic.DAMAGE_DEALT) + "")
                            .replace("%KD_RATE%", player.getStatistic(Statistic.MOB_KILLS) / Math.max(1, player.getStatistic(Statistic.DEATHS)) + "")
                            .replace("%TIME_SINCE_DEATH%", player.getStatistic(Statistic.TIME_SINCE_DEATH) + "")
                            .replace("%JUMP%", player.getStatistic(Statistic.JUMP) + ""));
                }
                // The slot shows the player's own head, with the position and name filled into the
                // player-format message.
                return new GuiSlot().setPlayerHead(player).setLore(lore2)
                        .setName(MessageData.getMessage("gui.scoreboard.player-format")
                                .replace("%POSITION%", position + "")
                                .replace("%NAME%", Objects.requireNonNull(player.getName())));
            }
        } else {
            // Scores are looked up by gamemode key and rank, and a missing rank gives the same
            // placeholder as an empty kills rank.
            HighScore score = ScoreManager.getInstance().getTopGamemode(topType, position);
            if (score == null) {
                return new GuiSlot(Material.ZOMBIE_HEAD, "gui.scoreboard.empty");
            } else {
                List<String> lore2 = new ArrayList<>();
                // %MEMBERS% is replaced by the score's members text and %WAVE% by the wave it
                // reached.
                for (String s : MessageData.getMessageList("gui.scoreboard.gamemode-lore")) {
                    lore2.add(s
                            .replace("%MEMBERS%", score.getMembers())
                            .replace("%WAVE%", score.getWave() + ""));
                }
                // A team score shows the head of its first member; a score with no members shows a
                // skeleton skull with the same lore and name.
                if (score.getMemberList().size() != 0)
                    return new GuiSlot().setPlayerHead(Bukkit.getOfflinePlayer(score.getMemberList().get(0))).setLore(lore2)
                            .setName(MessageData.getMessage("gui.scoreboard.player-format").replace("%POSITION%", position + "").replace("%NAME%", score.getMembers()));
                else
                    return new GuiSlot(Material.SKELETON_SKULL).setLore(lore2)
                            .setName(MessageData.getMessage("gui.scoreboard.player-format").replace("%POSITION%", position + "").replace("%NAME%", score.getMembers()));
            }
        }
    }
}
