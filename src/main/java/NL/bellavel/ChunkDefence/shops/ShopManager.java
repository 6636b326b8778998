package NL.bellavel.ChunkDefence.shops;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.FileHandler;
import NL.bellavel.ChunkDefence.traps.TrapBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Singleton that holds every shop of the shops config and the texts players see while looking at
 * one
 */
public class ShopManager {
    private static final int LOOK_RANGE = 10;
    private static final Random random = new Random();
    // Ids of the display entities of this run. Static, because shops ask for them while the
    // manager is being built.
    private static final Set<Integer> entityIDs = new HashSet<>();
    private static ShopManager instance;
    private final List<Shop> shops = new ArrayList<>();
    private final List<DisplayText> displayTexts = new ArrayList<>();

    /**
     * Loads each section under "shop": an "arena" key makes an arena shop, a "trap" key a trap
     * shop and anything else an item shop. A shop that fails to load is logged and skipped.
     */
    private ShopManager() {
        ConfigurationSection cs = FileHandler.getInstance().getShopsConfig().getConfigurationSection("shop");
        if (cs == null) return;
        for (String key : cs.getKeys(false)) {
            try {
                if (cs.isSet(key + ".arena"))
                    shops.add(new ShopArena("shop." + key));
                else if (cs.isSet(key + ".trap"))
                    shops.add(new ShopTrap("shop." + key));
                else
                    shops.add(new ShopItem("shop." + key));
            } catch (IllegalArgumentException ex) {
                Messages.sendConsoleWarning("Skipping shop '" + key + "'.");
            }
        }
    }

    public static ShopManager getInstance() {
        if (instance == null) instance = new ShopManager();
        return instance;
    }

    public static boolean instanceExists() {
        return instance != null;
    }

    /**
     * Removes every shown text and shop display before the instance is dropped. The shops config
     * is kept.
     */
    public static void resetInstance() {
        if (instance != null) {
            instance.displayTexts.forEach(DisplayText::remove);
            // Moving a shop onto its own block clears its display and leaves it in the config.
            instance.shops.forEach(shop -> shop.move(shop.getShopLocation()));
        }
        instance = null;
    }

    public void printInitData() {
        if (shops.size() == 0)
            Messages.sendConsoleWarning("Loading no shops. This is an error or first startup.");
        else
            Messages.sendConsole("Loading " + shops.size() + " shops.");
    }

    /**
     * A new id for a shop or trap display entity, remembered for the rest of this run
     *
     * @return Unused id
     */
    public static int getRandomEntityID() {
        int id = random.nextInt();
        while (!entityIDs.add(id))
            id = random.nextInt();
        return id;
    }

    /**
     * Check if a display entity id was given out in this run
     *
     * @param id Id the entity is tagged with
     * @return true if the entity belongs to a current shop
     */
    public static boolean isEntityID(int id) {
        return entityIDs.contains(id);
    }

    /**
     * Get the shop on a block, or on the BARRIER above it
     *
     * @param block Block
     * @return Shop or null
     */
    @Nullable
    public Shop getShop(@Nullable Block block) {
        if (block == null) return null;
        return shops.stream()
                .filter(shop -> shop.getShopLocation().equals(block) || shop.getShopLocation().getRelative(BlockFace.UP).equals(block))
                .findFirst()
                .orElse(null);
    }

    /**
     * The block the player is looking at
     *
     * @param player Player
     * @return Block or null if none is in range
     */
    @Nullable
    public Block lookingAt(Player player) {
        return player.getTargetBlockExact(LOOK_RANGE);
    }

    /**
     * Show the texts of the shop the player looks at, update them while the player keeps looking
     * and remove them once the player looks away
     *
     * @param player Player
     */
    public void playerLook(Player player) {
        Shop shop = getShop(lookingAt(player));
        DisplayText displayText = displayTexts.stream().filter(text -> text.getPlayer().equals(player)).findFirst().orElse(null);
        if (displayText != null && displayText.getShop() == shop) {
            displayText.update();
            return;
        }
        if (displayText != null) {
            displayText.remove();
            displayTexts.remove(displayText);
        }
        if (shop != null)
            displayTexts.add(new DisplayText(player, shop));
    }

    /**
     * Add an item shop at the block the player looks at
     */
    public ShopItem addShop(Player player, ItemStack item, double cost) {
        return addShop(player, new ShopItem(lookingAt(player), item, cost));
    }

    /**
     * Add a trap shop at the block the player looks at
     */
    public ShopTrap addShop(Player player, TrapBase trapBase, double cost) {
        return addShop(player, new ShopTrap(lookingAt(player), trapBase, cost));
    }

    /**
     * Add an arena shop at the block the player looks at
     */
    public ShopArena addShop(Player player, String schematic, double cost) {
        // Checked before the shop writes its section, so a refused arena leaves no section behind.
        if (ArenaManager.getInstance().isInvalidSchematic(schematic))
            throw new IllegalArgumentException(schematic);
        return addShop(player, new ShopArena(lookingAt(player), schematic, cost));
    }

    private <T extends Shop> T addShop(Player player, T shop) {
        shops.add(shop);
        Messages.sendMessage(player, "shop.added");
        return shop;
    }

    /**
     * Remove the shop the player looks at, its texts, display and config
     *
     * @param player Player
     * @return false if the player doesn't look at a shop
     */
    public boolean removeShop(Player player) {
        Shop shop = getShop(lookingAt(player));
        if (shop == null) return false;
        displayTexts.removeIf(text -> {
            if (text.getShop() != shop) return false;
            text.remove();
            return true;
        });
        shop.remove();
        shops.remove(shop);
        return true;
    }
}
