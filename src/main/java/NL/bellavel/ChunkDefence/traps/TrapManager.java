package NL.bellavel.ChunkDefence.traps;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.FileHandler;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Singleton holding the trap bases of traps.yml and the traps placed in the arenas. Placed traps
 * are kept in traps.yml under "placed-traps", so they are back after a restart.
 */
public class TrapManager {
    private static TrapManager instance;
    private static final String PLACED_PATH = "placed-traps";
    private final List<TrapBase> trapBases = new ArrayList<>();
    private final List<TrapLocation> trapLocations = new ArrayList<>();

    /**
     * Loads every trap under "traps", then every placed trap, which gets its block and display
     * back and is active at once. One that fails to load is logged and skipped.
     */
    private TrapManager() {
        ConfigurationSection cs = getConfig().getConfigurationSection("traps");
        for (String key : cs == null ? new ArrayList<String>() : cs.getKeys(false)) {
            try {
                trapBases.add(new TrapBase(key));
            } catch (IllegalArgumentException | NullPointerException ex) {
                Messages.sendConsoleWarning("Unable to load trap '" + key + "'. Skipping.");
            }
        }
        // Placed traps lie in the arena world, which must be loaded before their locations are read.
        ArenaManager.getArenaWorld();
        cs = getConfig().getConfigurationSection(PLACED_PATH);
        for (String key : cs == null ? new ArrayList<String>() : cs.getKeys(false)) {
            try {
                Location location = Objects.requireNonNull(FileHandler.getLocationFromString(cs.getString(key + ".location")));
                trapLocations.add(new TrapLocation(Objects.requireNonNull(getTrapBase(cs.getString(key + ".trap"))), location.getBlock(),
                        UUID.fromString(cs.getString(key + ".owner")), cs.getInt(key + ".durability", -1), 0));
            } catch (IllegalArgumentException | NullPointerException ex) {
                Messages.sendConsoleWarning("Unable to load placed trap '" + key + "'. Skipping.");
            }
        }
    }

    public static TrapManager getInstance() {
        if (instance == null) instance = new TrapManager();
        return instance;
    }

    /**
     * Saves the placed traps and removes their displays before the instance is dropped.
     */
    public static void resetInstance() {
        if (instance != null) instance.shutDown();
        instance = null;
    }

    private void shutDown() {
        savePlacedTraps();
        trapLocations.forEach(trapLocation -> trapLocation.display.remove());
    }

    private FileConfiguration getConfig() {
        return FileHandler.getInstance().getTrapsConfig();
    }

    public List<TrapBase> getAllTrapBases() {
        return trapBases;
    }

    /**
     * The index names, in the order of getAllTrapBases.
     */
    public List<String> getAllTrapBasesName() {
        return trapBases.stream().map(TrapBase::getIndexName).collect(Collectors.toList());
    }

    @Nullable
    private TrapBase getTrapBase(@Nullable String indexName) {
        return trapBases.stream().filter(trapBase -> trapBase.getIndexName().equals(indexName)).findFirst().orElse(null);
    }

    /**
     * A trap item carries a modifier named after its trap's index name (see TrapBase).
     */
    @Nullable
    private AttributeModifier getTrapModifier(@Nullable Multimap<Attribute, AttributeModifier> modifiers) {
        if (modifiers == null) return null;
        return modifiers.values().stream().filter(modifier -> getTrapBase(modifier.getName()) != null).findFirst().orElse(null);
    }

    /**
     * @param modifiers The attribute modifiers of an item
     * @return The trap base of a trap item, or null for any other item
     */
    @Nullable
    public TrapBase getTrapBase(@Nullable Multimap<Attribute, AttributeModifier> modifiers) {
        AttributeModifier modifier = getTrapModifier(modifiers);
        return modifier == null ? null : getTrapBase(modifier.getName());
    }

    /**
     * The trap item with a line on how to scroll through the traps, added once, so a selector
     * passed in again stays the same. It keeps its modifier, so the shop editor reads the trap
     * back from it.
     */
    public ItemStack getTrapSelector(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;
        List<String> lore = meta.getLore() == null ? new ArrayList<>() : new ArrayList<>(meta.getLore());
        String line = Messages.format("&eLeft click: next trap. Right click: previous trap.");
        if (!lore.contains(line)) lore.add(line);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Creates a trap with the default values and adds it to the list. It reaches the file on its
     * first save.
     */
    public TrapBase createNewTrapBase() {
        TrapBase trapBase = new TrapBase();
        trapBases.add(trapBase);
        return trapBase;
    }

    /**
     * Removes the trap from the list and the file, together with the traps of it placed in the
     * arenas.
     */
    public void removeTrapBase(TrapBase trapBase) {
        new ArrayList<>(trapLocations).stream().filter(trapLocation -> trapLocation.trapBase == trapBase).forEach(this::removeTrap);
        trapBases.remove(trapBase);
        trapBase.removeTrap();
    }

    /**
     * Takes away every trap placed in the arena's plot, as the plot is cleared or rebuilt.
     */
    public void removeTraps(Arena arena) {
        new ArrayList<>(trapLocations).stream().filter(trapLocation -> arena.isInsideArena(trapLocation.block.getLocation())).forEach(this::removeTrap);
    }

    /**
     * @return The trap placed on this block, or null
     */
    @Nullable
    public TrapLocation getTrapBlock(Block block) {
        return trapLocations.stream().filter(trapLocation -> trapLocation.block.getLocation().equals(block.getLocation())).findFirst().orElse(null);
    }

    /**
     * Runs on the particle task: every trap base moves its timers on, then every placed trap
     * draws and attacks. A copy is walked, because a trap that breaks removes itself.
     */
    public void handleEngineTick() {
        trapBases.forEach(TrapBase::updateTime);
        new ArrayList<>(trapLocations).forEach(trapLocation -> trapLocation.trapBase.handleDamageTick(trapLocation));
    }

    /**
     * Places the trap item the player right-clicked with on the block above the clicked block, and
     * uses up one of the item. The block must be empty, lie in the player's own arena and have no
     * trap next to it; otherwise the player gets the trap.* message saying why.
     *
     * @param player  The player placing the trap
     * @param clicked The block that was right-clicked
     * @param item    The item in the player's hand
     * @return false when the item is no trap item; true when it is, placed or refused
     */
    public boolean placeTrap(Player player, Block clicked, @Nullable ItemStack item) {
        AttributeModifier modifier = item == null || item.getItemMeta() == null ? null : getTrapModifier(item.getItemMeta().getAttributeModifiers());
        if (modifier == null) return false;
        Block block = clicked.getRelative(BlockFace.UP);
        Arena arena = ArenaManager.getInstance().getArena(block.getLocation());
        if (arena == null)
            Messages.sendMessage(player, "trap.outside-arena");
        else if (!arena.getArenaData().getMembers().contains(player.getUniqueId()))
            Messages.sendMessage(player, "trap.invalid-owner");
        else if (!block.isEmpty())
            Messages.sendMessage(player, "trap.invalid-place");
        // The 26 blocks around it are within a squared distance of 3.
        else if (trapLocations.stream().anyMatch(trapLocation -> trapLocation.block.getWorld().equals(block.getWorld())
                && trapLocation.block.getLocation().distanceSquared(block.getLocation()) <= 3))
            Messages.sendMessage(player, "trap.invalid-place-nextToTrap");
        else {
            TrapBase trapBase = getTrapBase(modifier.getName());
            // The modifier's amount is the durability the item carries.
            trapLocations.add(new TrapLocation(trapBase, block, player.getUniqueId(), (int) modifier.getAmount(), trapBase.getSetupTime()));
            item.setAmount(item.getAmount() - 1);
            savePlacedTraps();
        }
        return true;
    }

    /**
     * Takes a placed trap away: its block, its display and its entry in the file.
     */
    void removeTrap(TrapLocation trapLocation) {
        if (!trapLocations.remove(trapLocation)) return;
        trapLocation.block.setType(Material.AIR);
        trapLocation.display.remove();
        savePlacedTraps();
    }

    /**
     * Writes every placed trap under "placed-traps", numbered in list order, and saves the file.
     */
    private void savePlacedTraps() {
        getConfig().set(PLACED_PATH, null);
        for (int i = 0; i < trapLocations.size(); i++) {
            TrapLocation trapLocation = trapLocations.get(i);
            getConfig().set(PLACED_PATH + "." + i + ".trap", trapLocation.trapBase.getIndexName());
            getConfig().set(PLACED_PATH + "." + i + ".owner", trapLocation.owner.toString());
            getConfig().set(PLACED_PATH + "." + i + ".location", FileHandler.getStringFromLocation(trapLocation.block.getLocation()));
            getConfig().set(PLACED_PATH + "." + i + ".durability", trapLocation.durability);
        }
        FileHandler.getInstance().saveTrapsConfig();
    }
}
