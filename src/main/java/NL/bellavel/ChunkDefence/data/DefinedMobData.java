/*
 * Turns one mobs.yml section into a fixed set of spawn settings. The constructor reads each key
 * once and falls back to a set default when the key is absent; the getters only hand back what was
 * stored. A passenger section is parsed by this same constructor, so riders can nest to any depth,
 * and an error anywhere in that chain fails the outermost mob.
 */
package NL.bellavel.ChunkDefence.data;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/**
 * One mob as a section of mobs.yml describes it. Names are upper-cased and spaces become
 * underscores; an unknown name throws IllegalArgumentException and a missing type throws
 * NullPointerException, so ConfigData skips the entry.
 */
public class DefinedMobData {
    private final EntityType entityType;
    private final int weight;
    private final int coins;
    private final int amount;
    private final int entityHealth;
    private final String customName;
    private final int size;
    private final int explosionRadius;
    private final String color;
    private final boolean silent;
    private final boolean glowing;
    private final boolean gliding;
    private final boolean entityAdult;
    private final boolean powered;
    private final double additionalDamage;
    private final ItemStack entityMainHand;
    private final ItemStack entityOffHand;
    private final ItemStack entityHelmet;
    private final ItemStack entityChestPlate;
    private final ItemStack entityLeggings;
    private final ItemStack entityBoots;
    private final DefinedMobData passenger;

    public DefinedMobData(@Nonnull ConfigurationSection cs) {
        // A type written as "zombie villager" becomes ZOMBIE_VILLAGER before valueOf, which then
        // needs the exact constant name, so any other spelling throws.
        this.entityType = EntityType.valueOf(Objects.requireNonNull(cs.getString("type")).toUpperCase().replace(' ', '_'));
        // Weight, coins and amount each fall back to 1. Bukkit's getInt also returns that default
        // when the value is present but not a number.
        this.weight = cs.getInt("weight", 1);
        this.coins = cs.getInt("coins", 1);
        this.amount = cs.getInt("amount", 1);
        // -1 keeps the type's own health.
        this.entityHealth = cs.getInt("health", -1);
        // Name and color have no default and stay null when their keys are absent.
        this.customName = cs.getString("name");
        this.size = cs.getInt("size", 1);
        // Neither size nor explosion radius is range-checked, so a zero or negative value is kept
        // as written.
        this.explosionRadius = cs.getInt("explosion-radius", 3);
        this.color = cs.getString("color");
        this.silent = cs.getBoolean("silent", false);
        this.glowing = cs.getBoolean("glowing", false);
        this.gliding = cs.getBoolean("gliding", false);
        // Adult defaults to true, while every other flag here defaults to false.
        this.entityAdult = cs.getBoolean("adult", true);
        this.powered = cs.getBoolean("powered", false);
        this.additionalDamage = cs.getDouble("additional-damage", 0);
        // Each slot is read on its own. An unknown material name makes Material.valueOf throw, and
        // that aborts the whole mob, not just the slot.
        this.entityMainHand = getItem(cs, "main-hand");
        this.entityOffHand = getItem(cs, "off-hand");
        this.entityHelmet = getItem(cs, "helmet");
        this.entityChestPlate = getItem(cs, "chestplate");
        this.entityLeggings = getItem(cs, "leggings");
        this.entityBoots = getItem(cs, "boots");
        // The passenger is a nested mob section of its own.
        ConfigurationSection passengerSection = cs.getConfigurationSection("passenger");
        // Any exception from the nested constructor passes straight out of this one, so a bad
        // passenger drops its mount with it.
        this.passenger = passengerSection == null ? null : new DefinedMobData(passengerSection);
    }

    /**
     * An equipment item is a material name under "equipment"; without one the slot stays empty.
     */
    @Nullable
    private static ItemStack getItem(ConfigurationSection cs, String slot) {
        String name = cs.getString("equipment." + slot);
        // For example, "iron helmet" becomes IRON_HELMET, a stack of one.
        return name == null ? null : new ItemStack(Material.valueOf(name.toUpperCase().replace(' ', '_')));
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public int getWeight() {
        return weight;
    }

    public int getCoins() {
        return coins;
    }

    public int getAmount() {
        return amount;
    }

    public int getEntityHealth() {
        return entityHealth;
    }

    public String getCustomName() {
        return customName;
    }

    public int getSize() {
        return size;
    }

    public int getExplosionRadius() {
        return explosionRadius;
    }

    public String getColor() {
        return color;
    }

    public boolean getSilent() {
        return silent;
    }

    public boolean getGlowing() {
        return glowing;
    }

    public boolean getGliding() {
        return gliding;
    }

    public boolean getEntityAdult() {
        return entityAdult;
    }

    public boolean getPowered() {
        return powered;
    }

    public double getAdditionalDamage() {
        return additionalDamage;
    }

    /**
     * Null when the section names no item for this slot; the same holds for the other equipment
     * getters.
     */
    public ItemStack getEntityMainHand() {
        return entityMainHand;
    }

    public ItemStack getEntityOffHand() {
        return entityOffHand;
    }

    public ItemStack getEntityHelmet() {
        return entityHelmet;
    }

    public ItemStack getEntityChestPlate() {
        return entityChestPlate;
    }

    public ItemStack getEntityLeggings() {
        return entityLeggings;
    }

    public ItemStack getEntityBoots() {
        return entityBoots;
    }

    /**
     * Null when the section has no passenger key.
     */
    public DefinedMobData getPassenger() {
        return passenger;
    }
}
