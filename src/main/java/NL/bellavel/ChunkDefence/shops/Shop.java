/*
 * Base for shops that sit on a block and are stored under a path in the shops config. Each
 * subclass constructor loads or writes its config entry through one of the two constructors here,
 * then calls loadFloatingText, setItem and setDisplay to build the text templates, the invisible
 * armour stands holding the item and the named cloud above the block. Buying runs through canBuy
 * for permission and cooldown, then handleMoney for balance and inventory space, while each
 * subclass decides what is handed over. Spawned entities are tracked in displayEntities and
 * displayCloud, so remove and move can take them down together with the block above the shop.
 * getTextList hands out copies of the text templates for per-player display.
 */
package NL.bellavel.ChunkDefence.shops;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.TimeHandler;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.FileHandler;
import NL.bellavel.ChunkDefence.data.MessageData;
import NL.bellavel.ChunkDefence.players.Economy;
import NL.bellavel.ChunkDefence.players.PlayerDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

/**
 * A Shop that could have multiple textFrames
 * and shows an item if buying can be a hassle
 */
public abstract class Shop {
    /**
     * Config key prefix such as "shop.Arena_castle_1"; every setting of the shop is read and
     * written as this path plus a suffix, and remove clears the whole section.
     */
    final String path; // The shop path in the shop config
    protected double cost;
    /**
     * Text templates with placeholders such as %PRICE% already filled in; rebuilt by
     * loadFloatingText and only handed out as copies through getTextList.
     */
    protected final List<FloatingText> textList;
    /**
     * Armour stands spawned by spawnArmorStand, kept so remove and move can delete them.
     */
    protected final List<ArmorStand> displayEntities;
    protected Block shopLocation;
    /**
     * Named cloud created by setDisplay; it is null until then, which is why remove and move check
     * it first.
     */
    private AreaEffectCloud displayCloud;

    /**
     * Create a shop based on the shop config
     *
     * @param path Path from the shop config
     * @throws IllegalArgumentException When loading fails
     */
    protected Shop(String path) throws IllegalArgumentException {
        this.path = path;
        // A missing cost entry falls back to 10.0.
        this.cost = FileHandler.getInstance().getShopsConfig().getDouble(path + ".cost", 10.0);
        this.displayEntities = new ArrayList<>();
        this.textList = new ArrayList<>();
        // A missing location entry becomes an empty string; when FileHandler parses it to null,
        // the failure is logged and thrown as IllegalArgumentException before shopLocation is set.
        Location loc = FileHandler.getLocationFromString(FileHandler.getInstance().getShopsConfig().getString(path + ".location", ""));
        if (loc == null) {
            Messages.sendConsole("Unable to load shop " + path + ". Invalid location");
            throw new IllegalArgumentException();
        }
        this.shopLocation = loc.getBlock();
    }

    /**
     * Create a shop based on a location and cost
     *
     * @param shopLocation Location of the shop. Block above will turn to BARRIER
     * @param cost         Shop Cost
     * @param name         Name of the ItemDisplay. If already used, a number will be appended to the end of the name
     */
    protected Shop(@Nonnull Block shopLocation, double cost, String name) {
        // The free path is chosen before anything is written, so a second shop with the same name
        // gets the next number instead of overwriting the first.
        this.path = getFreePath(name);
        this.cost = cost;
        this.displayEntities = new ArrayList<>();
        this.textList = new ArrayList<>();
        this.shopLocation = shopLocation;
        // Two default text lines are written, a name line and a price line, each with an "x y z"
        // offset string that loadFloatingText reads back; the config is saved to disk right away.
        FileHandler.getInstance().getShopsConfig().set(path + ".location", FileHandler.getStringFromLocation(shopLocation.getLocation()));
        FileHandler.getInstance().getShopsConfig().set(path + ".messages.1.text", "%NAME%");  // Name
        FileHandler.getInstance().getShopsConfig().set(path + ".messages.1.offset", "0 3 1.2");
        FileHandler.getInstance().getShopsConfig().set(path + ".messages.2.text", "&ePrice: &f%PRICE%");  // Price
        FileHandler.getInstance().getShopsConfig().set(path + ".messages.2.offset", "-0.5 1.3 1.8");
        FileHandler.getInstance().saveShopsConfig();
    }

    /**
     * Try to buy the item in this shop
     *
     * @param player The player that wants to buy the item
     */
    public abstract void buyItem(Player player);

    /**
     * Check if the player has permission to buy this shop
     *
     * @param player Player
     * @return true if allowed
     */
    public abstract boolean hasPermission(Player player);

    /**
     * Open the corresponding shop edit window
     *
     * @param player Player
     */
    public abstract void editShop(Player player);

    /**
     * Change the cost of the shop
     *
     * @param newCost The new cost
     */
    public void setCost(double newCost) {
        this.cost = newCost;
    }

    /**
     * Get the shops current location
     *
     * @return Block under the shop
     */
    Block getShopLocation() {
        return shopLocation;
    }

    /**
     * Get 3 copies of each FloatingText in the shop
     *
     * @return copy of textList
     */
    public List<FloatingText> getTextList() {
        // Each template is copied three times, so a shop with two text lines returns six
        // FloatingText objects; DisplayText replaces placeholders in these copies and spawns each
        // one.
        List<FloatingText> newList = new ArrayList<>();
        textList.forEach(text -> {
            newList.add(text.copy());
            newList.add(text.copy());
            newList.add(text.copy());
        });
        return newList;
    }

    /**
     * Remove the shop
     */
    void remove() {
        // Tear-down order: cloud, block above set to air, armour stands, then the shop's config
        // section is set to null and the file saved.
        if (displayCloud != null)
            displayCloud.remove();
        this.shopLocation.getRelative(BlockFace.UP).setType(Material.AIR);
        displayEntities.forEach(Entity::remove);
        FileHandler.getInstance().getShopsConfig().set(path, null);
        FileHandler.getInstance().saveShopsConfig();
    }

    /**
     * Move the shop to another location
     *
     * @param block new location
     */
    void move(@Nonnull Block block) {
        // Same entity and block cleanup as remove, but the config section is kept and only its
        // location entry is rewritten and saved; nothing is spawned or placed at the new block in
        // this method.
        if (displayCloud != null)
            displayCloud.remove();
        this.shopLocation.getRelative(BlockFace.UP).setType(Material.AIR);
        displayEntities.forEach(Entity::remove);
        this.shopLocation = block;
        FileHandler.getInstance().getShopsConfig().set(path + ".location", FileHandler.getStringFromLocation(shopLocation.getLocation()));
        FileHandler.getInstance().saveShopsConfig();
    }

    /**
     * Spawns an area effect cloud at the centre of the block above the shop, used as a floating
     * name: a configured display.name overrides the given name, radius is 0 with an air
     * block-crack particle, and the duration is set to 999999 ticks. It is tagged under
     * Main.getKeyBase() with an ID from ShopManager, like the armour stands.
     */
    protected void setDisplay(@Nonnull String name) {
        this.displayCloud = (AreaEffectCloud) shopLocation.getWorld().spawnEntity(shopLocation.getLocation().clone().add(.5, 1, .5), EntityType.AREA_EFFECT_CLOUD);
        displayCloud.setDuration(999999);
        displayCloud.setCustomNameVisible(true);
        displayCloud.setCustomName(Messages.format(FileHandler.getInstance().getShopsConfig().getString(path + ".display.name", name)));
        displayCloud.setParticle(Particle.BLOCK_CRACK, Material.AIR.createBlockData());
        displayCloud.setRadius(0);
        displayCloud.getPersistentDataContainer().set(Main.getKeyBase(), PersistentDataType.INTEGER, ShopManager.getRandomEntityID());
    }


    /**
     * Check if the player can buy this shop
     *
     * @param player Player
     * @return true is the player has permission and isn't on cooldown
     */
    protected boolean canBuy(Player player) {
        // Permission is checked before cooldown, so a player without permission never gets a
        // cooldown message.
        if (!hasPermission(player)) {
            Messages.sendMessage(player, "shop.buying.no-permission");
            return false;
        }
        // Compares the time since this player's last recorded buy with the configured cooldown,
        // both in TimeHandler units. Example: cooldown 5, last buy at 10, now 12 gives delta 2, so
        // the player is told 5 - 2 + 1 = 4.
        long delta = TimeHandler.getTime() - PlayerDataManager.getInstance().getUserData(player.getUniqueId()).lastShopBuy;
        if (delta < ConfigData.getInstance().getShopCooldown()) {
            Messages.sendMessage(player, MessageData.getMessage("shop.buying.cooldown").replace("%AMOUNT%", ConfigData.getInstance().getShopCooldown() - delta + 1 + ""));
            return false;
        }
        // The timestamp is recorded as soon as permission and cooldown pass, before the caller
        // checks money or anything else.
        PlayerDataManager.getInstance().getUserData(player.getUniqueId()).lastShopBuy = TimeHandler.getTime();
        return true;
    }

    /**
     * Sets the item in the loaded config only; it reaches disk with the next config save. A null
     * argument clears the entry.
     */
    public void changeDisplayItem(@Nullable ItemStack itemStack) {
        FileHandler.getInstance().getShopsConfig().set(path + ".display.item", itemStack);
    }

    @Nonnull
    public ItemStack getDisplayItem(@Nullable ItemStack itemDefault) {
        // Lookup order is the configured display item, then itemDefault, then a glass pane, so the
        // result is never null.
        ItemStack item = FileHandler.getInstance().getShopsConfig().getItemStack(path + ".display.item", itemDefault);
        if (item == null)
            item = new ItemStack(Material.GLASS_PANE);
        return item;
    }

    public double getCost() {
        return this.cost;
    }

    protected void setItem(@Nullable ItemStack itemDefault) {
        ItemStack item = getDisplayItem(itemDefault);
        // A glass pane becomes a glass block, which routes it to the block layout;
        // ItemStack.equals also compares amount and meta, so only a plain single pane matches.
        if (item.equals(new ItemStack(Material.GLASS_PANE)))
            item = new ItemStack(Material.GLASS);
        ConfigurationSection cs;
        // Layout section by item type: blocks use stand.block and items without durability use
        // stand.item. Among durable items, names containing sword, axe, hoe or shovel use
        // stand.sword, then shield, bow and trident get their own sections, and every other
        // durable item, such as armour, uses stand.armour. Example: DIAMOND_PICKAXE contains "axe"
        // and so uses stand.sword.
        if (item.getType().isBlock()) {
            cs = FileHandler.getInstance().getShopsConfig().getConfigurationSection("stand.block");
        } else if (item.getType().getMaxDurability() >= 1) {
            String itemTypeName = item.getType().name().toLowerCase();
            if (itemTypeName.contains("sword") || itemTypeName.contains("axe") || itemTypeName.contains("hoe") || itemTypeName.contains("shovel") || item.getType().equals(Material.STICK)) {
                cs = FileHandler.getInstance().getShopsConfig().getConfigurationSection("stand.sword");
            } else if (item.getType().equals(Material.SHIELD)) { // Has durability
                cs = FileHandler.getInstance().getShopsConfig().getConfigurationSection("stand.shield");
            } else if (item.getType().equals(Material.BOW)) { // Has durability
                cs = FileHandler.getInstance().getShopsConfig().getConfigurationSection("stand.bow");
            } else if (item.getType().equals(Material.TRIDENT)) { // Has durability
                cs = FileHandler.getInstance().getShopsConfig().getConfigurationSection("stand.trident");
            } else {
                cs = FileHandler.getInstance().getShopsConfig().getConfigurationSection("stand.armour");
            }
        } else {
            cs = FileHandler.getInstance().getShopsConfig().getConfigurationSection("stand.item");
        }
        // Without a layout section a single armour stand is spawned at the block centre, holding
        // the item in its main hand with a straight arm.
        if (cs == null) {
            Messages.sendConsoleWarning("Loading no display items for shop '" + this.path + "'. This is an error.");
            ArmorStand displayStand = spawnArmorStand(new Vector(.5, 0, .5));
            Objects.requireNonNull(displayStand.getEquipment()).setItemInMainHand(item);
            displayStand.setRightArmPose(new EulerAngle(0, 0, 0));
            return;
        }
        // Each key in the section spawns one armour stand. A location that parses to null becomes
        // (0.5, 0, 0.5) and a null rotation becomes (0, 2, 0) in radians. The head flag decides
        // whether the item is worn as a helmet with a head pose or held with an arm pose.
        for (String key : cs.getKeys(false)) {
            Vector location = FileHandler.getXYZFromString(cs.getString(key + ".location"));
            Vector rotation = FileHandler.getXYZFromString(cs.getString(key + ".rotation"));
            if (location == null)
                location = new Vector(.5, 0, .5);
            if (rotation == null)
                rotation = new Vector(0, 2, 0);
            ArmorStand displayStand = spawnArmorStand(location);
            displayStand.setSmall(cs.getBoolean(key + ".small", false));
            if (cs.getBoolean(key + ".head", false)) {
                displayStand.setHeadPose(new EulerAngle(rotation.getX(), rotation.getY(), rotation.getZ()));
                Objects.requireNonNull(displayStand.getEquipment()).setHelmet(item);
            } else {
                Objects.requireNonNull(displayStand.getEquipment()).setItemInMainHand(item);
                displayStand.setRightArmPose(new EulerAngle(rotation.getX(), rotation.getY(), rotation.getZ()));
            }
        }
    }


    /**
     * A player passes with the global wildcard, the wildcard for the type, or the exact node.
     * Example: type "item" and identifier "diamond_sword" check chunkdefence.shop.*,
     * chunkdefence.shop.item.* and chunkdefence.shop.item.diamond_sword.
     */
    protected boolean hasPermission(@Nonnull Player player, @Nonnull String type, @Nonnull String identifier) {
        return player.hasPermission("chunkdefence.shop.*") || player.hasPermission("chunkdefence.shop." + type + ".*") || player.hasPermission("chunkdefence.shop." + type + "." + identifier);
    }

    /**
     * Money is withdrawn only after both checks pass, and a balance exactly equal to the cost is
     * enough. The space check needs one empty slot. Each failure sends its own message and plays a
     * bass note.
     */
    protected boolean handleMoney(Player player) {
        if (player == null)
            return false;
        if (Economy.getBalance(player) < this.cost) {
            Messages.sendMessage(player, "shop.buying.not-enough");
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, SoundCategory.NEUTRAL, 1, 1);
            return false;
        } else if (player.getInventory().firstEmpty() == -1) {
            Messages.sendMessage(player, "shop.buying.no-space");
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, SoundCategory.NEUTRAL, 1, 1);
            return false;
        }

        Economy.withdrawPlayer(player, this.cost);
        Messages.sendMessage(player, "shop.buying.success");
        player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, SoundCategory.NEUTRAL, 1, 1);
        return true;
    }

    /**
     * Writes only location and cost, then flushes the config to disk; subclasses set their own
     * entries before calling this.
     */
    public void save() {
        FileHandler.getInstance().getShopsConfig().set(path + ".location", FileHandler.getStringFromLocation(shopLocation.getLocation()));
        FileHandler.getInstance().getShopsConfig().set(path + ".cost", cost);
        FileHandler.getInstance().saveShopsConfig();
    }

    /**
     * The offset is added to the block's corner, so (0.5, 0, 0.5) is the horizontal centre at the
     * block's lower face. The stand is invisible, has no gravity, has arms for held items, is
     * tagged like the cloud and is recorded in displayEntities.
     */
    private ArmorStand spawnArmorStand(Vector vector) {
        Location location = this.shopLocation.getLocation().clone().add(vector);
        ArmorStand displayStand = (ArmorStand) Objects.requireNonNull(location.getWorld()).spawnEntity(location, EntityType.ARMOR_STAND);
        displayStand.setGravity(false);
        displayStand.setArms(true);
        displayStand.setVisible(false);
        displayStand.setCustomNameVisible(false);
        displayStand.getPersistentDataContainer().set(Main.getKeyBase(), PersistentDataType.INTEGER, ShopManager.getRandomEntityID());
        displayEntities.add(displayStand);
        return displayStand;
    }

    /**
     * (Re)Load all text flying over the item
     */
    protected void loadFloatingText() {
        // Clearing first keeps a reload from doubling the list. A missing messages section leaves
        // the list empty and saves the current location and cost.
        this.textList.clear();
        ConfigurationSection cs = FileHandler.getInstance().getShopsConfig().getConfigurationSection(path + ".messages");
        if (cs == null) {
            this.save();
            return;
        }
        for (String key : cs.getKeys(false)) {
            // Whole prices are shown without decimals
            String text = Objects.requireNonNull(cs.getString(key + ".text", "")).replace("%PRICE%", (this.cost % 1 == 0 ? String.valueOf((int) this.cost) : String.valueOf(this.cost))).replace("&0", "&7").replace("&8", "&7");
            // Example: cost 10.0 prints "10" and 12.5 prints "12.5". Colour codes &0 and &8 become
            // &7 in every line, and an offset that parses to null falls back to (0, 0, 2).
            Vector distance = FileHandler.getXYZFromString(cs.getString(key + ".offset"));
            this.textList.add(new FloatingText(text, distance != null ? distance : new Vector(0, 0, 2)));
        }
    }

    /**
     * Find an unused path
     *
     * @param pre Added before the number of the path
     * @return New path
     */
    private String getFreePath(@Nonnull String pre) {
        // Colour codes are stripped, then the smallest unused number starting at 1 is appended.
        // Example: "&aArena_castle" with shop.Arena_castle_1 already set yields
        // shop.Arena_castle_2.
        pre = pre.replaceAll("&[0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx]", ""); // Don't include colors
        pre = "shop." + pre + "_";
        int i = 1;
        while (FileHandler.getInstance().getShopsConfig().isSet(pre + (i)))
            i++;
        return pre + (i);
    }
}
