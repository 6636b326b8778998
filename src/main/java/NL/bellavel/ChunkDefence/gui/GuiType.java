/*
 * Describes each menu the plugin can show, with one constant per menu. For each constant it gives
 * the inventory shape, the title, and a per-player map from slot index to GuiSlot that carries
 * click actions. The three methods are separate switches over the same constants. getInventoryType
 * returns either an inventory type name or a slot count as text, and getInventoryName mostly
 * returns message keys. getInventorySlots builds a new map on every call, and its click lambdas
 * capture the player plus values read at build time, then pass the work to GuiMethods, GuiManager,
 * the arena or the command classes.
 */
package NL.bellavel.ChunkDefence.gui;

import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.cmds.ArenaLeaveCmd;
import NL.bellavel.ChunkDefence.cmds.ArenaStartGamemodeCmd;
import NL.bellavel.ChunkDefence.cmds.ArenaWaveInfoCmd;
import NL.bellavel.ChunkDefence.cmds.ShopTeleportCmd;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.MessageData;
import NL.bellavel.ChunkDefence.shops.ShopArena;
import NL.bellavel.ChunkDefence.shops.ShopItem;
import NL.bellavel.ChunkDefence.shops.ShopManager;
import NL.bellavel.ChunkDefence.shops.ShopTrap;
import NL.bellavel.ChunkDefence.traps.TrapManager;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Each constant must have a case in all three switches below; a constant without one falls through
 * to the default branches, which give "DROPPER", "Error" and a row of barrier items.
 */
public enum GuiType {
    CONFIRM_ARENA_BUY,
    CONFIRM_ARENA_LEAVE,
    MAIN_MENU,
    TOP,
    SHOP_ADD,
    SHOP_EDIT_ARENA, SHOP_EDIT_TRAP, SHOP_EDIT_ITEM,
    GAMEMODES,
    TRAPS,
    ;

    /**
     * Returns one of two kinds of value: an inventory type name ("HOPPER" or "DROPPER") or a slot
     * count written as a decimal string. Callers must handle both, for example by checking whether
     * the text parses as a number.
     */
    public String getInventoryType() {
        switch (this) {
            case CONFIRM_ARENA_BUY:
            case CONFIRM_ARENA_LEAVE:
            case SHOP_ADD:
                return "HOPPER";
            case MAIN_MENU:
            case GAMEMODES:
                // Sizes are built as rows of nine, so two rows give "18", six rows give "54" and
                // four rows give "36". Every slot index used for these menus in getInventorySlots
                // must stay below that count.
                return "" + 9 * 2;
            case TOP:
                return "" + 9 * 6;
            case SHOP_EDIT_ARENA:
            case SHOP_EDIT_TRAP:
            case SHOP_EDIT_ITEM:
            case TRAPS:
                return "" + 9 * 4;
            // Every current constant has its own case, so this branch is reached only by a
            // constant that gets added without a case here.
            default:
                return "DROPPER";
        }
    }

    /**
     * Most results are message keys such as "gui.main-menu.name", not display text. TRAPS returns
     * the literal "Traps" instead, and all three shop editors share the same "gui.shop-add.edit"
     * key.
     */
    public String getInventoryName() {
        switch (this) {
            case CONFIRM_ARENA_BUY:
                return "gui.buy-arena.name";
            case CONFIRM_ARENA_LEAVE:
                return "gui.leave-arena.name";
            case SHOP_ADD:
                return "gui.shop-add.name";
            case MAIN_MENU:
                return "gui.main-menu.name";
            case GAMEMODES:
                return "gui.gamemodes.name";
            case SHOP_EDIT_ARENA:
            case SHOP_EDIT_TRAP:
            case SHOP_EDIT_ITEM:
                return "gui.shop-add.edit";
            case TRAPS:
                return "Traps";
            case TOP:
                return "gui.scoreboard.name";
            default:
                return "Error";
        }
    }

    /**
     * Returns a map from slot index to slot content for one player. Slots left out of the map get
     * no entry here. A later put to the same index replaces the earlier entry, and MAIN_MENU and
     * TOP depend on that.
     */
    public Map<Integer, GuiSlot> getInventorySlots(Player player) {
        Map<Integer, GuiSlot> itemSlots = new HashMap<>();

        switch (this) {
            case CONFIRM_ARENA_BUY: {
                // A hopper has slots 0 to 4. Slots 0, 2 and 4 are filler panes, slot 3 cancels,
                // and slot 1 is not filled by this case.
                itemSlots.put(0, new GuiSlot(Material.GRAY_STAINED_GLASS_PANE, "gui.buy-arena.question"));
                itemSlots.put(2, new GuiSlot(Material.GRAY_STAINED_GLASS_PANE, "gui.buy-arena.question"));
                itemSlots.put(4, new GuiSlot(Material.GRAY_STAINED_GLASS_PANE, "gui.buy-arena.question"));
                // Only this slot gets a click action in this menu, and it just closes the player's
                // inventory.
                itemSlots.put(3, new GuiSlot(Material.RED_CONCRETE_POWDER, "gui.buy-arena.question")
                        .setLore(Collections.singletonList("gui.buy-arena.cancel"))
                        .setLeftClick(() -> GuiManager.getInstance().closeInventory(player)));
                break;
            }

            // Same hopper layout as the buy confirmation, with panes in 0, 2 and 4 and cancel in
            // slot 3, but with the leave-arena message keys.
            case CONFIRM_ARENA_LEAVE: {
                itemSlots.put(0, new GuiSlot(Material.GRAY_STAINED_GLASS_PANE, "gui.leave-arena.question"));
                itemSlots.put(2, new GuiSlot(Material.GRAY_STAINED_GLASS_PANE, "gui.leave-arena.question"));
                itemSlots.put(3, new GuiSlot(Material.RED_CONCRETE_POWDER, "gui.leave-arena.question")
                        .setLore(Collections.singletonList("gui.leave-arena.cancel"))
                        .setLeftClick(() -> GuiManager.getInstance().closeInventory(player)));
                itemSlots.put(4, new GuiSlot(Material.GRAY_STAINED_GLASS_PANE, "gui.leave-arena.question"));
                break;
            }

            // Each of the three choices opens a different shop editor through GuiMethods. The
            // names carry '&' colour codes instead of message keys.
            case SHOP_ADD: {
                itemSlots.put(0, new GuiSlot(Material.IRON_AXE, "&aItem shop")
                        .setLeftClick(() -> GuiMethods.openGuiItemShop(player)));
                itemSlots.put(2, new GuiSlot(Material.BLAZE_POWDER, "&9Trap shop")
                        .setLeftClick(() -> GuiMethods.openGuiTrapShop(player)));
                itemSlots.put(4, new GuiSlot(Material.GRASS_BLOCK, "&dArena shop")
                        .setLeftClick(() -> GuiMethods.openGuiArenaShop(player)));
                break;
            }

            case MAIN_MENU: {
                // The arena is looked up once, at build time. The slots below use this value, so a
                // player who joins or leaves an arena sees the change only after the menu is built
                // again.
                Arena arena = ArenaManager.getInstance().getArena(player);

                // This plain painting is the version for a player with no arena. In the else
                // branch it is replaced at slot 0 by a painting that shows wave and member lore.
                itemSlots.put(0, new GuiSlot(Material.PAINTING, "gui.main-menu.name"));
                itemSlots.put(17, new GuiSlot(Material.BARRIER, "gui.main-menu.exit")
                        .setLeftClick(() -> GuiManager.getInstance().closeInventory(player)));
                itemSlots.put(2, new GuiSlot(Material.SMOOTH_QUARTZ_STAIRS, "gui.main-menu.top")
                        .setLeftClick(() -> GuiMethods.openGuiTopBackMenu(player)));
                // The click closes the inventory before it opens the "welcome" book, so the book
                // is not shown on top of this menu.
                itemSlots.put(9, new GuiSlot(Material.REDSTONE_TORCH, "gui.main-menu.help")
                        .setLeftClick(() -> {
                            GuiManager.getInstance().closeInventory(player);
                            Books.openBook(player, "welcome");
                        }));

                // Slot 4 depends on arena membership. Without an arena it opens the gamemode
                // picker, and with an arena it teleports the player home.
                if (arena == null) {
                    itemSlots.put(4, new GuiSlot(Material.CRAFTING_TABLE, "gui.main-menu.create-arena").setLeftClick(() -> {
                        GuiManager.getInstance().closeInventory(player);
                        GuiManager.getInstance().openInventory(player, GuiType.GAMEMODES, null);
                    }));
                } else {
                    // Fills the wave and member placeholders with values from the arena at build
                    // time. Both the wave number and the member list are frozen until the menu is
                    // rebuilt.
                    itemSlots.put(0, new GuiSlot(Material.PAINTING, "gui.main-menu.name")
                            .setLore(ImmutableList.of(MessageData.getMessage("wave.current").replace("%AMOUNT%", arena.getArenaData().getWave() + ""),
                                    MessageData.getMessage("wave.members").replace("%MEMBERS%", arena.getArenaMembers()))));
                    itemSlots.put(4, new GuiSlot(Material.OAK_SAPLING, "gui.main-menu.teleport-arena")
                            .setLeftClick(() -> arena.teleportHome(player, true)));
                    itemSlots.put(6, new GuiSlot(Material.FEATHER, "gui.main-menu.start-wave")
                            .setLeftClick(() -> arena.getWaveController().start()));
                    itemSlots.put(16, new GuiSlot(Material.DARK_OAK_DOOR, "gui.main-menu.leave").setLeftClick(() -> {
                        GuiManager.getInstance().closeInventory(player);
                        ArenaLeaveCmd.arenaLeaveCmd(player);
                    }));
                    itemSlots.put(12, new GuiSlot(Material.SPECTRAL_ARROW, "gui.main-menu.teleport-shop")
                            .setLeftClick(() -> ShopTeleportCmd.teleport(player)));
                    // Wave info, like the leave button at slot 16, closes the menu first and then
                    // runs the same code as the matching command.
                    itemSlots.put(14, new GuiSlot(Material.BOOK, "gui.main-menu.wave-info").setLeftClick(() -> {
                        GuiManager.getInstance().closeInventory(player);
                        ArenaWaveInfoCmd.onCommand(player);
                    }));
                }
                break;
            }

            case GAMEMODES: {
                // Gamemodes take slots 0, 1, 2 and onward in the order getGamemodes returns them.
                // Three configured gamemodes fill slots 0 to 2. The menu is only 18 slots, so
                // indexes past 17 fall outside it.
                int position = 0;
                for (String gamemode : ConfigData.getInstance().getGamemodes()) {
                    // The lore list is fetched again for each gamemode and then edited in place
                    // with set. Each gamemode therefore starts from the unfilled template text,
                    // not from the previous gamemode's filled lines.
                    List<String> lore = MessageData.getMessageList("gui.gamemodes.gamemode-lore");
                    for (int i = 0; i < lore.size(); i++) {
                        // Max health is halved for display, so a max health of 20 shows as "10.0
                        // hearts". Gamemodes where canInvitePlayers is false show a player limit of
                        // 1.
                        lore.set(i, lore.get(i).replace("%MAX_PLAYERS%", ConfigData.getInstance().canInvitePlayers(gamemode) ? "Everyone" : "1")
                                .replace("%MAX_HEALTH%", ConfigData.getInstance().getMaxHealth(gamemode) * 0.5 + " hearts")
                                .replace("%NAME%", ConfigData.getInstance().getGamemodesName(gamemode))
                                .replace("%TIME_INBETWEEN%", ConfigData.getInstance().getWaveTimeBetween(gamemode) + "")
                                .replace("%RESTART_ARENA_ON_DEATH%", ConfigData.getInstance().isPlayerDeathResetArena(gamemode) + "")
                                .replace("%RESTART_WAVE_ON_DEATH%", ConfigData.getInstance().isPlayerDeathRestartWave(gamemode) + "")
                                .replace("%DIFFICULTY%", ConfigData.getInstance().getDefaultDifficulty(gamemode) + "")
                                .replace("%ADAPTIVE_DIFFICULTY%", ConfigData.getInstance().isAdaptiveDifficulty(gamemode) + ""));
                    }

                    // The item's material and name come from the gamemode's own config entries.
                    // The lore is the filled-in list built just above.
                    itemSlots.put(position, new GuiSlot(ConfigData.getInstance().getGamemodesMaterial(gamemode), ConfigData.getInstance().getGamemodesName(gamemode))
                            .setLore(lore)
                            .setLeftClick(() -> {
                                // The lambda captures this loop iteration's gamemode. The gamemode
                                // is started before the GUI is closed.
                                ArenaStartGamemodeCmd.arenaStartGamemodeCmd(player, gamemode);
                                GuiMethods.closeGui(player);
                            }));
                    position++;
                }
                break;
            }
            case SHOP_EDIT_ARENA: {
                // The shop is found from what the player is looking at. The cast assumes an arena
                // shop: a shop of another kind throws ClassCastException, while a null result
                // passes the cast and marks a new shop.
                ShopArena shop = (ShopArena) ShopManager.getInstance().getShop(ShopManager.getInstance().lookingAt(player));
                boolean newShop = shop == null;
                // AtomicInteger acts as a mutable counter that the left-click and right-click
                // lambdas can both change, because lambdas can only capture effectively final
                // locals.
                AtomicInteger index = new AtomicInteger();
                itemSlots.put(1, new GuiSlot(Material.IRON_AXE, "&6Selling arena")
                        .setLore(Collections.singletonList("Click the item below with to cycle trough the available arenas.")));

                // A new shop starts from the configured default schematic. Left click and right
                // click move through schematics in opposite directions by sharing the same index.
                itemSlots.put(10, new GuiSlot(GuiMethods.getSchematicIndex(index, newShop ? ConfigData.getInstance().getArena_default_schematic(): shop.getSchematic()))
                        .setLeftClick(() -> GuiMethods.editSchematicIndex(player, index, true))
                        .setRightClick(() -> GuiMethods.editSchematicIndex(player, index, false)));

                // Labels sit in the top row (1, 3, 5, 7) and editable values sit in the row below
                // (10, 12, 14, 16). The number passed to openSign is the value slot the sign
                // edits, here 12 for the name.
                itemSlots.put(3, new GuiSlot(Material.NAME_TAG, "&6Display name: &f" + (newShop ? " ": shop.getName()))
                        .setLore(Collections.singletonList("Click below to edit the display name."))
                        .setLeftClick(() -> GuiMethods.openSign(player, "&6Display name", 12, newShop ? " ": shop.getName(), "")));
                itemSlots.put(12, new GuiSlot(Material.PAPER, newShop ? " ": shop.getName())
                        .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit the display name."))
                        .setLeftClick(() -> GuiMethods.openSign(player, "&6Display name", 12, newShop ? " ": shop.getName(), "")));

                // A new shop defaults to a price of "1.0". The sign targets value slot 14 with the
                // "double" type, while the name sign passes an empty type. Both the label and the
                // value slot open the same sign with the value captured at build time.
                itemSlots.put(5, new GuiSlot(Material.SUNFLOWER, "&6Price: &f" + (newShop ? "1.0": shop.getCost() + ""))
                        .setLore(Collections.singletonList("Click below to edit the price of this shop."))
                        .setLeftClick(() -> GuiMethods.openSign(player, "&6Price", 14, newShop ? "1.0": shop.getCost() + "", "double")));
                itemSlots.put(14, new GuiSlot(Material.PAPER, newShop ? "1.0": shop.getCost() + "")
                        .setLore(Arrays.asList("Price will be changed to:", " ", "Click to edit the price."))
                        .setLeftClick(() -> GuiMethods.openSign(player, "&6Price", 14, newShop ? "1.0": shop.getCost() + "", "double")));

                itemSlots.put(7, new GuiSlot(Material.ARMOR_STAND, "&6Display item")
                        .setLore(Collections.singletonList("Replace the item below with the item you want to be displayed.")));
                // The display item slot shows a glass pane when there is no shop. Clicking goes
                // through swapItemsNull with slot 16 and the glass pane as its arguments.
                itemSlots.put(16, new GuiSlot(newShop ? new ItemStack(Material.GLASS_PANE): shop.getDisplayItem(null))
                        .setLeftClick(() -> GuiMethods.swapItemsNull(player, 16, Material.GLASS_PANE)));

                // Fills the third row, slots 18 to 26, with the line from GuiMethods.getLine,
                // between the editor fields and the bottom row of buttons.
                itemSlots.putAll(GuiMethods.getLine(18, 26));

                // For a new shop, shop is null here, so saveShop receives null and the player.
                itemSlots.put(27, new GuiSlot(Material.GREEN_CONCRETE, "&aSave changes")
                        .setLeftClick(() -> GuiMethods.saveShop(shop, player)));
                // The remove action reuses openGuiRemoveTrap and passes this constant and null,
                // for arena shops as well as trap shops.
                itemSlots.put(31, new GuiSlot(Material.BARRIER, "&cRemove shop")
                        .setLeftClick(() -> GuiMethods.openGuiRemoveTrap(player, this, null)));
                itemSlots.put(35, new GuiSlot(Material.RED_CONCRETE, "&cCancel")
                        .setLeftClick(() -> GuiMethods.closeGui(player)));
                break;
            }
            case SHOP_EDIT_TRAP: {
                // Same lookup and cast rule as the arena editor, but the shop must be a trap shop.
                ShopTrap shop = (ShopTrap) ShopManager.getInstance().getShop(ShopManager.getInstance().lookingAt(player));
                boolean newShop = shop == null;
                AtomicInteger index = new AtomicInteger();

                itemSlots.put(1, new GuiSlot(Material.IRON_AXE, "&6Selling trap")
                        .setLore(Collections.singletonList("Scroll trough the list using your left and right mouse button.")));

                // For a new shop the index is still 0, so the first trap base's item is shown, and
                // this needs at least one trap base to exist. An existing shop passes its own trap
                // base through getTrapIndex together with the shared index.
                itemSlots.put(10, new GuiSlot(TrapManager.getInstance().getTrapSelector(newShop ? TrapManager.getInstance().getAllTrapBases().get(index.get()).generateTrapItem(1)
                        : GuiMethods.getTrapIndex(index, shop.getTrapBase())))
                        .setLeftClick(() -> GuiMethods.editTrapIndex(player, index, true))
                        .setRightClick(() -> GuiMethods.editTrapIndex(player, index, false)));

                // Unlike the arena and item editors, the trap editor has no display-name or
                // display-item fields. Only the trap choice and the price are editable.
                itemSlots.put(5, new GuiSlot(Material.SUNFLOWER, "&6Price: &f" + (newShop ? "1.0": shop.getCost() + ""))
                        .setLore(Collections.singletonList("Click to edit the price of this shop."))
                        .setLeftClick(() -> GuiMethods.openSign(player, "&6Price", 14, newShop ? "1.0": shop.getCost() + "", "double")));
                itemSlots.put(14, new GuiSlot(Material.PAPER, newShop ? "1.0": shop.getCost() + "")
                        .setLore(Arrays.asList("Price will be changed to:", " ", "Click to edit the price."))
                        .setLeftClick(() -> GuiMethods.openSign(player, "&6Price", 14, newShop ? "1.0": shop.getCost() + "", "double")));


                itemSlots.putAll(GuiMethods.getLine(18, 26));

                itemSlots.put(27, new GuiSlot(Material.GREEN_CONCRETE, "&aSave changes")
                        .setLeftClick(() -> GuiMethods.saveShop(shop, player)));
                itemSlots.put(31, new GuiSlot(Material.BARRIER, "&cRemove shop")
                        .setLeftClick(() -> GuiMethods.openGuiRemoveTrap(player, this, null)));
                itemSlots.put(35, new GuiSlot(Material.RED_CONCRETE, "&cCancel")
                        .setLeftClick(() -> GuiMethods.closeGui(player)));
                break;
            }
            case SHOP_EDIT_ITEM: {
                // Same lookup and cast rule as the other editors, but the shop must be an item
                // shop.
                ShopItem shop = (ShopItem) ShopManager.getInstance().getShop(ShopManager.getInstance().lookingAt(player));
                boolean newShop = shop == null;

                itemSlots.put(1, new GuiSlot(Material.IRON_AXE, "&6Selling item")
                        .setLore(Collections.singletonList("Replace the item below with the item you want to sell.")));
                // Slot 10 holds the item being sold. A glass pane marks it as empty for a new
                // shop, and clicking swaps items through swapItemsNull with slot 10.
                itemSlots.put(10, new GuiSlot(newShop ? new ItemStack(Material.GLASS_PANE): shop.getItem())
                        .setLeftClick(() -> GuiMethods.swapItemsNull(player, 10, Material.GLASS_PANE)));

                itemSlots.put(3, new GuiSlot(Material.NAME_TAG, "&6Display name: &f" + (newShop ? " ": shop.getName()))
                        .setLore(Collections.singletonList("Click to edit the display name."))
                        .setLeftClick(() -> GuiMethods.openSign(player, "&6Display name", 12, newShop ? " ": shop.getName(), "")));
                itemSlots.put(12, new GuiSlot(Material.PAPER, newShop ? " ": shop.getName())
                        .setLore(Arrays.asList("Value will be changed to:", " ", "Click to edit the display name."))
                        .setLeftClick(() -> GuiMethods.openSign(player, "&6Display name", 12, newShop ? " ": shop.getName(), "")));

                itemSlots.put(5, new GuiSlot(Material.SUNFLOWER, "&6Price: &f" + (newShop ? "1.0": shop.getCost() + ""))
                        .setLore(Collections.singletonList("Click to edit the price of this shop."))
                        .setLeftClick(() -> GuiMethods.openSign(player, "&6Price", 14, newShop ? "1.0": shop.getCost() + "", "double")));
                itemSlots.put(14, new GuiSlot(Material.PAPER, newShop ? "1.0": shop.getCost() + "")
                        .setLore(Arrays.asList("Price will be changed to:", " ", "Click to edit the price."))
                        .setLeftClick(() -> GuiMethods.openSign(player, "&6Price", 14, newShop ? "1.0": shop.getCost() + "", "double")));

                itemSlots.put(7, new GuiSlot(Material.ARMOR_STAND, "&6Display item")
                        .setLore(Collections.singletonList("Replace the item below with the item you want to be displayed.")));
                itemSlots.put(16, new GuiSlot(newShop ? new ItemStack(Material.GLASS_PANE): shop.getDisplayItem(null))
                        .setLeftClick(() -> GuiMethods.swapItemsNull(player, 16, Material.GLASS_PANE)));

                itemSlots.putAll(GuiMethods.getLine(18, 26));

                itemSlots.put(27, new GuiSlot(Material.GREEN_CONCRETE, "&aSave changes")
                        .setLeftClick(() -> GuiMethods.saveShop(shop, player)));
                itemSlots.put(31, new GuiSlot(Material.BARRIER, "&cRemove shop")
                        .setLeftClick(() -> GuiMethods.openGuiRemoveTrap(player, this, null)));
                itemSlots.put(35, new GuiSlot(Material.RED_CONCRETE, "&cCancel")
                        .setLeftClick(() -> GuiMethods.closeGui(player)));
                break;
            }

            case TRAPS: {
                // The trap list starts from a new counter each time the menu is built. The first
                // two rows, slots 0 to 17, are left to getTrapPage.
                itemSlots.putAll(GuiMethods.getTrapPage(player, new AtomicInteger()));

                // Row three, slots 18 to 26, gets nine animated panes. Each pane receives its own
                // slot index as the second argument of setAnimated, and all nine run the same
                // material sequence.
                for (int i = 18; i <= 26; i++) {
                    itemSlots.put(i, new GuiSlot(Material.BLACK_STAINED_GLASS_PANE, " ")
                            .setLore(Collections.singletonList("Left click to get trap; Right click to edit."))
                            .setAnimated(9, i)
                            .addAnimation(Material.BLACK_STAINED_GLASS_PANE, 20)
                            .addAnimation(Material.WHITE_STAINED_GLASS_PANE)
                            .addAnimation(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 2)
                            .addAnimation(Material.GRAY_STAINED_GLASS_PANE, 3));
                }

                // Creates a new trap base first and then opens its info screen. Each click
                // therefore creates one more trap base.
                itemSlots.put(31, new GuiSlot(Material.STRUCTURE_VOID, "&2Add new trap.")
                        .setLeftClick(() -> GuiMethods.openGuiTrapInfo(player, TrapManager.getInstance().createNewTrapBase())));

                itemSlots.put(35, new GuiSlot(Material.RED_CONCRETE, "gui.main-menu.exit")
                        .setLeftClick(() -> GuiMethods.closeGui(player)));

                break;
            }

            case TOP: {
                // Materials are picked uniformly from this list, so repeated entries weigh more.
                // Six of the 18 entries are gold ingots, which gives a one-in-three chance per
                // pick, and the five single entries each have one chance in 18.
                List<Material> itemList = Arrays.asList(Material.EMERALD, Material.DIAMOND, Material.EMERALD, Material.DIAMOND,
                        Material.GOLD_INGOT, Material.GOLD_INGOT, Material.GOLD_INGOT,
                        Material.GOLD_INGOT, Material.GOLD_INGOT, Material.GOLD_INGOT, Material.GOLD_NUGGET, Material.GOLD_NUGGET, Material.GOLD_NUGGET,
                        Material.IRON_INGOT, Material.QUARTZ, Material.NETHER_STAR, Material.HONEYCOMB, Material.POTATO);

                AtomicInteger index = new AtomicInteger();
                // A new Random is created on every build, so the decoration pattern changes each
                // time the scoreboard is opened.
                Random rand = new Random();
                for (int i = 0; i <= 9 * 4 - 1; i++) {
                    // Covers slots 0 to 35, the top four rows. Six fixed slots are always left
                    // empty. Every other slot is decorated only when nextInt(4) returns 0, which
                    // is about one slot in four.
                    if (i == 13 || i == 21 || i == 23 || i == 29 || i == 31 || i == 33 || rand.nextInt(4) != 0) continue;
                    // nextInt(1) is always 0, so the first argument of setAnimated is just
                    // nextDouble, a value in [0, 1). Each decoration cycles through three random
                    // materials, each given a random 1 to 3 as its second argument.
                    itemSlots.put(i, new GuiSlot().setAnimated(rand.nextInt(1) + rand.nextDouble(), 0)
                            .addAnimation(itemList.get(rand.nextInt(itemList.size())), rand.nextInt(3) + 1)
                            .addAnimation(itemList.get(rand.nextInt(itemList.size())), rand.nextInt(3) + 1)
                            .addAnimation(itemList.get(rand.nextInt(itemList.size())), rand.nextInt(3) + 1));
                }

                // Fills the fifth row, slots 36 to 44, with the line from getLine. Slots 40 and 49
                // are then overwritten by the category icon and the lectern.
                itemSlots.putAll(GuiMethods.getLine(9 * 4, 9 * 5 - 1));

                // The button sits at slot 46. After changeTop, it redraws the category icon at
                // slot 40 when the player still has a GUI inventory open. The null check skips the
                // redraw when that lookup returns nothing.
                itemSlots.put(9 * 5 + 1, new GuiSlot(Material.IRON_SWORD, "gui.scoreboard.kills-name")
                        .setLeftClick(() -> {
                            GuiMethods.changeTop(player, "KILLS");
                            GuiInventory gui = GuiManager.getInstance().getGuiInventory(player);
                            if (gui != null)
                                gui.changeItem(9 * 4 + 4, new GuiSlot(Material.IRON_SWORD, "gui.scoreboard.kills-name"));
                        }));

                // Slot 53 is the last slot of the six-row inventory.
                itemSlots.put(9 * 6 - 1, new GuiSlot(Material.BARRIER, "gui.main-menu.exit")
                        .setLeftClick(() ->
                                GuiManager.getInstance().closeInventory(player)));

                itemSlots.put(9 * 4 + 4, new GuiSlot(Material.IRON_SWORD, "gui.scoreboard.kills-name"));

                // The lectern's lore lists the configured gamemodes. Left click and right click
                // step the shared index in opposite directions through editTopIndex.
                itemSlots.put(9 * 5 + 4, new GuiSlot(Material.LECTERN).setLore(ConfigData.getInstance().getGamemodes())
                        .setLeftClick(() -> GuiMethods.editTopIndex(player, index, true))
                        .setRightClick(() -> GuiMethods.editTopIndex(player, index, false)));

                // KILLS
                itemSlots.put(4, GuiMethods.getTopItem(1, "KILLS"));
                // The ranks form a pyramid in the top four rows: rank 1 at slot 4, ranks 2 and 3
                // at 12 and 14, ranks 4 to 6 at 20, 22 and 24, and ranks 7 to 10 at 28, 30, 32 and
                // 34. These puts run after the random loop, so they replace any decoration that
                // landed on those slots.
                itemSlots.put(9 + 3, GuiMethods.getTopItem(2, "KILLS"));
                itemSlots.put(9 + 5, GuiMethods.getTopItem(3, "KILLS"));
                itemSlots.put(9 * 2 + 2, GuiMethods.getTopItem(4, "KILLS"));
                itemSlots.put(9 * 2 + 4, GuiMethods.getTopItem(5, "KILLS"));
                itemSlots.put(9 * 2 + 6, GuiMethods.getTopItem(6, "KILLS"));
                itemSlots.put(9 * 3 + 1, GuiMethods.getTopItem(7, "KILLS"));
                itemSlots.put(9 * 3 + 3, GuiMethods.getTopItem(8, "KILLS"));
                itemSlots.put(9 * 3 + 5, GuiMethods.getTopItem(9, "KILLS"));
                itemSlots.put(9 * 3 + 7, GuiMethods.getTopItem(10, "KILLS"));
                break;
            }
            default: {
                // Barriers go in slots 0, 2, 4, 6 and 8 and name the constant. Every current
                // constant has its own case, so only a constant without a case reaches this
                // branch.
                itemSlots.put(0, new GuiSlot(Material.BARRIER, "&4Error while creating inventory " + this.name()));
                itemSlots.put(2, new GuiSlot(Material.BARRIER, "&4Error while creating inventory " + this.name()));
                itemSlots.put(4, new GuiSlot(Material.BARRIER, "&4Error while creating inventory " + this.name()));
                itemSlots.put(6, new GuiSlot(Material.BARRIER, "&4Error while creating inventory " + this.name()));
                itemSlots.put(8, new GuiSlot(Material.BARRIER, "&4Error while creating inventory " + this.name()));
                break;
            }
        }

        // The map is new on each call and is not kept here, so changes made to it do not affect
        // the next call for the same player.
        return itemSlots;
    }
}
