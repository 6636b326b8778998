/*
 * Holds one trap definition from the "traps.<indexName>" section of the shared traps config,
 * loading it with a default for each missing key or, for a new trap, writing defaults under a
 * fresh key first. generateTrapItem turns the definition into an item whose lore describes it and
 * whose hidden luck attribute modifier carries the trap key and a durability. At runtime,
 * updateTime advances the timing counters and particle offsets, and handleDamageTick uses them to
 * spawn particles and to attack when the interval counter has just reset. Those counters live on
 * the base, so every TrapLocation handled by the same base shares them. Setters change only memory
 * until save writes every field back and persists the file.
 */
package NL.bellavel.ChunkDefence.traps;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.FileHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class TrapBase {

    /**
     * Suffixes appended to "traps.<indexName>" to form config keys. Both constructors, getEntities
     * and save use the same suffixes, so changing one moves where existing traps are read from and
     * written to.
     */
    private static final String _NAME_PATH = ".name";
    private static final String _NAME_VISIBLE_PATH = ".display-name";
    private static final String _DISPLAY_ITEM_PATH = ".display-item";
    private static final String _ITEM_GLOW_PATH = ".item-glow";
    private static final String _LORE_PATH = ".lore";
    private static final String _BLOCK_PATH = ".trap-block";
    private static final String _INTERVAL_PATH = ".interval";
    private static final String _DURABILITY_PATH = ".durability";
    private static final String _SETUP_TIME_PATH = ".setup-time";
    private static final String _FIRE_PATH = ".set-fire";
    private static final String _PARTICLE_TYPE_PATH = ".particle.type";
    private static final String _PARTICLE_SPEED_PATH = ".particle.particle-speed";
    private static final String _PARTICLE_SIZE_PATH = ".particle.size";
    private static final String _PARTICLE_AMOUNT_PATH = ".particle.amount";
    private static final String _PARTICLE_MODE_PATH = ".particle.mode";
    private static final String _PARTICLE_MODE_SPEED_PATH = ".particle.mode-speed";
    private static final String _PARTICLE_ATTACK_PATH = ".particle.particle_on_attack";
    private static final String _PARTICLE_ATTACK_SOUND_PATH = ".particle.sound_on_attack";
    private static final String _DAMAGE_AMOUNT_PATH = ".deal_damage.damage";
    private static final String _DAMAGE_TYPE_PATH = ".damage_type";
    private static final String _POTION_EFFECT_PATH = ".deal_effect.effect";
    private static final String _POTION_AMPLIFIER_PATH = ".deal_effect.amplify";
    private static final String _POTION_TIME_PATH = ".deal_effect.time";
    private static final String _TARGET_RANGE_PATH = ".target.range";
    private static final String _TARGET_AMOUNT_PATH = ".target.amount";
    private static final String _TARGET_ENTITY_PATH = ".target.entity";

    private String indexName;
    private String name;
    private double interval;
    private int damage;
    private PotionEffectType potionEffectType;
    private int potionAmplify;
    private int maxDurability;
    private double setupTime;
    private boolean setOnFire;
    private double targetRange;
    private int targetAmount;
    private List<EntityType> targetEntity;
    private Material displayItem;
    Boolean nameVisible;
    private Particle particle;
    private float particleSpeed;
    private float particleSize;
    private int particleAmount;
    private Material trapBlock;
    private ParticleOnAttack particleOnAttack;
    private ParticleType movementMode;
    private Sound soundOnAttack;
    private float potionTime;
    private Boolean itemGlow;
    private String lore;
    private float modeSpeed;
    private DamageType damageType;

    /**
     * Seconds since the last attack window. Attacks happen only while this is 0, which updateTime
     * restores each time it reaches interval.
     */
    private float intervalPeriod = 0;
    /**
     * Wrapping counter advanced by modeSpeed in updateTime. For a non-negative modeSpeed it stays
     * within [0, 360).
     */
    private float particlePeriod = 0;

    /**
     * Offsets recomputed by movementMode on every updateTime and handed to spawnParticle in
     * handleDamageTick.
     */
    private List<Vector> particleDelta;

    /**
     * Loads an existing trap whose section key is path. Enum-like names are uppercased with spaces
     * turned into underscores, so "block dispenser launch" reads as BLOCK_DISPENSER_LAUNCH. A name
     * that matches no constant makes valueOf throw IllegalArgumentException.
     */
    TrapBase(String path) {
        this.indexName = path;

        // Only the local path gets the "traps." prefix. indexName keeps the bare key because
        // getEntities, setAndGet, save and the item modifier each add the prefix themselves.
        path = "traps." + path;


        this.name = getConfig().getString(path + _NAME_PATH, "Unknown");
        this.nameVisible = getConfig().getBoolean(path + _NAME_VISIBLE_PATH, true);
        this.displayItem = Material.getMaterial(Objects.requireNonNull(getConfig().getString(path + _DISPLAY_ITEM_PATH, "DIRT")).toUpperCase().replace(' ', '_'));
        this.itemGlow = getConfig().getBoolean(path + _ITEM_GLOW_PATH, false);
        this.lore = getConfig().getString(path + _LORE_PATH, "");

        this.particle = Particle.valueOf(Objects.requireNonNull(getConfig().getString(path + _PARTICLE_TYPE_PATH, "BARRIER")).toUpperCase().replace(' ', '_'));

        this.particleSpeed = (float) getConfig().getDouble(path + _PARTICLE_SPEED_PATH, 1.0D);
        this.particleSize = (float) getConfig().getDouble(path + _PARTICLE_SIZE_PATH, 0.0D);
        this.particleAmount = getConfig().getInt(path + _PARTICLE_AMOUNT_PATH, 1);

        this.movementMode = ParticleType.valueOf(Objects.requireNonNull(getConfig().getString(path + _PARTICLE_MODE_PATH, "SPREAD")).toUpperCase().replace(' ', '_'));
        this.modeSpeed = (float) getConfig().getDouble(path + _PARTICLE_MODE_SPEED_PATH, 1.0D);

        // An empty, unknown or air material falls back to DEAD_BUSH. For example, the "" default
        // gives getMaterial("") == null, which yields DEAD_BUSH.
        Material mat = Material.getMaterial(Objects.requireNonNull(getConfig().getString(path + _BLOCK_PATH, "")).toUpperCase());
        this.trapBlock = mat == null || mat.isAir() ? Material.DEAD_BUSH : mat;

        this.particleOnAttack = ParticleOnAttack.valueOf(Objects.requireNonNull(getConfig().getString(path + _PARTICLE_ATTACK_PATH, "NONE")).toUpperCase().replace(' ', '_'));
        this.soundOnAttack = Sound.valueOf(Objects.requireNonNull(getConfig().getString(path + _PARTICLE_ATTACK_SOUND_PATH, "BLOCK_DISPENSER_LAUNCH")).toUpperCase().replace(' ', '_'));

        this.damage = getConfig().getInt(path + _DAMAGE_AMOUNT_PATH, -1);
        this.potionEffectType = PotionEffectType.getByName(Objects.requireNonNull(getConfig().getString(path + _POTION_EFFECT_PATH, "CONFUSION")).toUpperCase().replace(' ', '_'));
        this.potionAmplify = getConfig().getInt(path + _POTION_AMPLIFIER_PATH, 1);
        this.potionTime = (float) getConfig().getDouble(path + _POTION_TIME_PATH, 1.0D);

        // The default damage type follows the damage value: a configured damage of 0 or more
        // defaults to DAMAGE, while the -1 default defaults to POTION_EFFECT. An explicit
        // damage_type key overrides both.
        if (damage >= 0) {
            this.damageType = DamageType.valueOf(Objects.requireNonNull(getConfig().getString(path + _DAMAGE_TYPE_PATH, "DAMAGE")).toUpperCase().replace(' ', '_'));
        } else {
            this.damageType = DamageType.valueOf(Objects.requireNonNull(getConfig().getString(path + _DAMAGE_TYPE_PATH, "POTION_EFFECT")).toUpperCase().replace(' ', '_'));
        }

        this.interval = getConfig().getDouble(path + _INTERVAL_PATH, 1.0D);
        this.maxDurability = getConfig().getInt(path + _DURABILITY_PATH, -1);
        this.setupTime = getConfig().getDouble(path + _SETUP_TIME_PATH, 0);
        this.setOnFire = getConfig().getBoolean(path + _FIRE_PATH, false);
        this.targetRange = getConfig().getDouble(path + _TARGET_RANGE_PATH, 1);
        this.targetAmount = getConfig().getInt(path + _TARGET_AMOUNT_PATH, -1);
        // A missing entity key gives an empty list, which the item lore shows as targeting all
        // mobs.
        this.targetEntity = getEntities(_TARGET_ENTITY_PATH);

        this.particleDelta = new ArrayList<Vector>();
    }

    /**
     * Creates a new trap by writing defaults into the in-memory config and reading them back. With
     * 3 existing trap bases the key is "Trap-3", or the next number no trap uses. Nothing reaches
     * disk until save().
     */
    public TrapBase() {
        List<String> names = TrapManager.getInstance().getAllTrapBasesName();
        // Starts counting at the number of existing bases and steps up until the name is unused.
        // With Trap-0, Trap-1 and Trap-3 present, 3 is taken, so the new key is Trap-4.
        int number = names.size();
        while (names.contains("Trap-" + number)) number++;
        this.indexName = "Trap-" + number;

        // Each cast matches the boxed type of the default passed to setAndGet. Changing a
        // default's literal type, such as 1F to 1D, makes the cast throw ClassCastException.
        this.name = (String) setAndGet(_NAME_PATH, "Unknown");
        this.nameVisible = (Boolean) setAndGet(_NAME_VISIBLE_PATH, true);
        this.displayItem = Material.getMaterial((String) setAndGet(_DISPLAY_ITEM_PATH, "DIRT"));
        this.itemGlow = (Boolean) setAndGet(_ITEM_GLOW_PATH, false);
        this.lore = (String) setAndGet(_LORE_PATH, "");

        this.particle = Particle.valueOf(Objects.requireNonNull((String) setAndGet(_PARTICLE_TYPE_PATH, "barrier")).toUpperCase().replace(' ', '_'));

        this.particleSpeed = (Float) setAndGet(_PARTICLE_SPEED_PATH, 1F);
        this.particleSize = (Float) setAndGet(_PARTICLE_SIZE_PATH, 0F);
        this.particleAmount = (Integer) setAndGet(_PARTICLE_AMOUNT_PATH, 1);

        this.movementMode = ParticleType.valueOf(Objects.requireNonNull((String) setAndGet(_PARTICLE_MODE_PATH, "spread")).toUpperCase().replace(' ', '_'));
        this.modeSpeed = (Float) setAndGet(_PARTICLE_MODE_SPEED_PATH, 1F);

        Material mat = Material.getMaterial(Objects.requireNonNull((String) setAndGet(_BLOCK_PATH, "")).toUpperCase());
        this.trapBlock = mat == null || mat.isAir() ? Material.DEAD_BUSH : mat;

        this.particleOnAttack = ParticleOnAttack.valueOf(Objects.requireNonNull((String) setAndGet(_PARTICLE_ATTACK_PATH, "NONE")).toUpperCase().replace(' ', '_'));
        this.soundOnAttack = Sound.valueOf(Objects.requireNonNull((String) setAndGet(_PARTICLE_ATTACK_SOUND_PATH, "BLOCK_DISPENSER_LAUNCH")).toUpperCase().replace(' ', '_'));

        this.damage = (Integer) setAndGet(_DAMAGE_AMOUNT_PATH, -1);
        this.potionEffectType = PotionEffectType.getByName(Objects.requireNonNull((String) setAndGet(_POTION_EFFECT_PATH, "CONFUSION")).toUpperCase());
        this.potionAmplify = (Integer) setAndGet(_POTION_AMPLIFIER_PATH, 1);
        this.potionTime = (Float) setAndGet(_POTION_TIME_PATH, 1F);

        // damage was just set to -1, so a new trap always starts as POTION_EFFECT.
        this.damageType = DamageType.valueOf(Objects.requireNonNull((String) setAndGet(_DAMAGE_TYPE_PATH, "POTION_EFFECT")).toUpperCase().replace(' ', '_'));

        this.interval = (Double) setAndGet(_INTERVAL_PATH, 1D);
        this.maxDurability = (Integer) setAndGet(_DURABILITY_PATH, -1);

        this.setupTime = (Double) setAndGet(_SETUP_TIME_PATH, 0D);
        this.setOnFire = (Boolean) setAndGet(_FIRE_PATH, false);
        this.targetRange = (Double) setAndGet(_TARGET_RANGE_PATH, 1D);
        this.targetAmount = (Integer) setAndGet(_TARGET_AMOUNT_PATH, -1);
        // No entity list is written for the new key, so this reads whatever the config already
        // holds there; for an unused key that is an empty list.
        this.targetEntity = getEntities(_TARGET_ENTITY_PATH);

        this.particleDelta = new ArrayList<Vector>();
    }

    /**
     * Passes the -1 sentinel, which the two-argument overload replaces with maxDurability.
     */
    public ItemStack generateTrapItem(int amount) {
        return generateTrapItem(amount, -1);
    }

    /**
     * The display name and every lore line go through Messages.format. The stack gets the trap key
     * and durability as a luck modifier, hidden by HIDE_ATTRIBUTES, so the item carries both
     * values.
     */
    public ItemStack generateTrapItem(int amount, int durability) {
        ItemStack itemStack = new ItemStack(this.displayItem, amount);
        ItemMeta meta = itemStack.getItemMeta();

        // A caller therefore cannot pass a specific durability of -1 separately from the maximum.
        // With the default maxDurability of -1, the durability stays -1 and the lore shows the
        // infinity line.
        if (durability == -1) durability = maxDurability;

        // getItemMeta returns null for materials without meta, such as AIR. In that case the lore
        // is still built but never applied.
        if (meta != null) meta.setDisplayName(Messages.format(this.name));

        List<String> lore = new ArrayList<>();
        lore.add(Messages.format(this.lore));
        lore.add("");
        lore.add(Messages.format("trap.divider"));

        // Only one effect line is chosen. Potion traps show effect and amplifier, damaging traps
        // show damage and interval, and anything else shows the aesthetic line unless the fire
        // line follows. For example, DAMAGE with damage 0 and setOnFire false gives
        // "trap.damage-aesthetic".
        if (this.damageType == DamageType.POTION_EFFECT) {
            lore.add(Messages.format("trap.effect").replace("%EFFECT%", this.potionEffectType.getName().toLowerCase()));
            lore.add(Messages.format("trap.amplify").replace("%AMPLIFY%", this.potionAmplify + ""));
        } else if (this.damage >= 1) {
            lore.add(Messages.format("trap.damage").replace("%DAMAGE%", this.damage + "").replace("%AMOUNT%", this.interval + ""));
        } else if (!this.setOnFire) lore.add(Messages.format("trap.damage-aesthetic"));

        if (this.setOnFire) lore.add(Messages.format("trap.fire"));
        lore.add(Messages.format("trap.range").replace("%AMOUNT%", this.targetRange + ""));
        // A targetAmount of 0 or less, the -1 default, adds no target line.
        if (this.targetAmount > 0) lore.add(Messages.format("trap.target").replace("%AMOUNT%", this.targetAmount + ""));

        if (this.maxDurability == -1) lore.add(Messages.format("trap.durability-infinity"));
        else
            lore.add(Messages.format("trap.durability").replace("%AMOUNT%", durability + "").replace("%MAX_AMOUNT%", this.maxDurability + ""));

        if (this.setupTime > 0) lore.add(Messages.format("trap.build-time").replace("%AMOUNT%", this.setupTime + ""));

        // Entity names fill lines of four. After each fourth name the line is added and a new
        // builder starts with the next-line prefix. With 5 entities, names 1–4 are added at i = 4
        // and the fifth sits in the new builder until the length check below.
        StringBuilder mobs = new StringBuilder(Messages.format("trap.mobs"));
        if (targetEntity.size() == 0) mobs.append(Messages.format("trap.mobs-all"));
        else {
            for (int i = 1; i < targetEntity.size() + 1; i++) {
                mobs.append(targetEntity.get(i - 1).name().toLowerCase()).append(" ");
                if (i % 4 == 0) {
                    lore.add(Messages.format(mobs.toString()));
                    mobs = new StringBuilder(Messages.format("trap.mobs-next-line"));
                }
            }
        }
        // The leftover builder is added only when longer than 8 characters. With no entities it
        // holds the all-mobs text; with exactly 4 or 8 it holds just the next-line prefix.
        if (mobs.length() > 8) lore.add(Messages.format(mobs.toString()));

        lore.add(Messages.format("trap.divider"));

        if (meta == null) return itemStack;
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        // The LUCK enchantment at level 1 only makes the item glow, because HIDE_ENCHANTS keeps it
        // out of the tooltip.
        if (itemGlow) meta.addEnchant(Enchantment.LUCK, 1, false);

        // The modifier's name is the trap key and its amount is the durability. For example, key
        // "Trap-2" with durability 5 gives a luck modifier named "Trap-2" that adds 5.
        meta.addAttributeModifier(Attribute.GENERIC_LUCK, new AttributeModifier(this.indexName, durability, AttributeModifier.Operation.ADD_NUMBER));
        itemStack.setItemMeta(meta);

        return itemStack;
    }

    /**
     * Exposes the wrapping counter that updateTime advances by modeSpeed.
     */
    float getParticlePeriod() {
        return particlePeriod;
    }

    /**
     * Determine if the trap can hit the entities nearby
     */
    void handleDamageTick(TrapLocation trapLocation) {
        if (!trapLocation.canAttack()) return;

        // Looks 20 blocks each way from the display entity. Without a player in that box, neither
        // particles nor attacks happen.
        boolean playerFound = trapLocation.display.getNearbyEntities(20, 20, 20).stream().anyMatch(nearbyEntity -> nearbyEntity instanceof Player);
        if (!playerFound) return;

        // Particles spawn on every qualifying tick, even for ownerless traps and between attack
        // windows.
        movementMode.spawnParticle(trapLocation.display, this, this.particleDelta);

        if (trapLocation.owner == null) return;
        // Attacks only on the tick when intervalPeriod has just been reset to 0. Because the
        // counter belongs to the base, all locations of this trap attack on the same tick. It also
        // starts at 0, so a call before any updateTime can attack.
        if (intervalPeriod > 0) return;

        damageType.attack(trapLocation);
    }

    void updateTime() {
        // Advances by modeSpeed and wraps at 360. For example, 358 + 5.5 = 363.5, which wraps to
        // 3.5.
        particlePeriod = (particlePeriod + modeSpeed) % 360;
        // Divides the frequency by 20 to turn ticks into seconds. With a frequency of 5 and
        // interval 1.0, the counter goes 0.25, 0.5, 0.75, then 1.0, which resets it to 0, so an
        // attack window comes every fourth call. An interval no larger than the step resets it on
        // every call.
        intervalPeriod += ConfigData.getInstance().getParticleFrequency() / 20F;
        if (intervalPeriod >= interval) intervalPeriod = 0;

        // Runs after the counters move, so the new delta can use the updated particlePeriod.
        particleDelta = movementMode.calculateNextDelta(this);
    }

    PotionEffect getPotionEffect() {
        // potionTime is in seconds and becomes ticks at 20 per second; for example, 1.5 gives 30
        // ticks. The amplifier is passed as stored, and Bukkit treats 0 as level I, so the default
        // 1 is level II.
        return new PotionEffect(this.potionEffectType, (int) (this.potionTime * 20), this.potionAmplify);
    }

    private List<EntityType> getEntities(String path) {
        List<EntityType> list = new ArrayList<EntityType>();
        // Each name is uppercased with spaces turned into underscores, so "cave spider" becomes
        // CAVE_SPIDER. An unknown name throws IllegalArgumentException.
        getConfig().getStringList("traps." + this.indexName + path).forEach(x -> list.add(EntityType.valueOf(x.toUpperCase().replace(' ', '_'))));
        return list;
    }

    private FileConfiguration getConfig() {
        // Every read and write goes through the one in-memory traps config from FileHandler.
        // Changes reach disk only through saveTrapsConfig.
        return FileHandler.getInstance().getTrapsConfig();
    }

    private Object setAndGet(String path, Object value) {
        // Writes the default into the in-memory config and returns that same object, so the
        // caller's cast sees the exact boxed type it passed.
        getConfig().set("traps." + this.indexName + path, value);
        return value;
    }

    void removeTrap() {
        // Setting the section to null deletes all of the trap's keys, then saves at once, unlike
        // the setters, which wait for save.
        FileHandler.getInstance().getTrapsConfig().set("traps." + this.indexName, null);
        FileHandler.getInstance().saveTrapsConfig();
    }

    /**
     * Writes enum constants by name so the loading constructor's valueOf reads them back
     * unchanged. Everything goes under the current indexName, then the file is saved.
     */
    public void save() {
        String path = "traps." + this.indexName;

        getConfig().set(path + _NAME_PATH, this.name);
        getConfig().set(path + _NAME_VISIBLE_PATH, this.nameVisible);
        getConfig().set(path + _DISPLAY_ITEM_PATH, this.displayItem.name());
        getConfig().set(path + _ITEM_GLOW_PATH, this.itemGlow);
        getConfig().set(path + _LORE_PATH, this.lore);

        getConfig().set(path + _PARTICLE_TYPE_PATH, this.particle.name());
        getConfig().set(path + _PARTICLE_SPEED_PATH, this.particleSpeed);
        getConfig().set(path + _PARTICLE_SIZE_PATH, this.particleSize);
        getConfig().set(path + _PARTICLE_AMOUNT_PATH, this.particleAmount);

        getConfig().set(path + _PARTICLE_MODE_PATH, this.movementMode.name());
        getConfig().set(path + _PARTICLE_MODE_SPEED_PATH, this.modeSpeed);

        getConfig().set(path + _BLOCK_PATH, this.trapBlock.name());
        getConfig().set(path + _PARTICLE_ATTACK_PATH, this.particleOnAttack.name());
        getConfig().set(path + _PARTICLE_ATTACK_SOUND_PATH, this.soundOnAttack.name());

        getConfig().set(path + _DAMAGE_AMOUNT_PATH, this.damage);
        // The effect is stored by its registry name, which PotionEffectType.getByName accepts on
        // load.
        getConfig().set(path + _POTION_EFFECT_PATH, this.potionEffectType.getName());
        getConfig().set(path + _POTION_AMPLIFIER_PATH, this.potionAmplify);
        getConfig().set(path + _POTION_TIME_PATH, this.potionTime);

        getConfig().set(path + _DAMAGE_TYPE_PATH, this.damageType.name());

        getConfig().set(path + _INTERVAL_PATH, this.interval);
        getConfig().set(path + _DURABILITY_PATH, this.maxDurability);
        getConfig().set(path + _SETUP_TIME_PATH, this.setupTime);
        getConfig().set(path + _FIRE_PATH, this.setOnFire);
        getConfig().set(path + _TARGET_RANGE_PATH, this.targetRange);
        getConfig().set(path + _TARGET_AMOUNT_PATH, this.targetAmount);

        // Stored as a list of constant names, the form getEntities parses.
        getConfig().set(path + _TARGET_ENTITY_PATH, this.targetEntity.stream().map(Enum::name).collect(Collectors.toList()));

        FileHandler.getInstance().saveTrapsConfig();
    }

    public String getIndexName() {
        return indexName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        // A non-numeric string throws NumberFormatException, and the field keeps its old value.
        this.interval = Double.parseDouble(interval);
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(String damage) {
        // Parses as a double and truncates, so "2.7" becomes 2 and "-1.5" becomes -1.
        this.damage = (int) Double.parseDouble(damage);
    }

    public PotionEffectType getPotionEffectType() {
        return potionEffectType;
    }

    public void setPotionEffectType(String potionType) {
        // Takes an effect name as the potion page shows it, in any case and with spaces for
        // underscores. An unknown name throws NullPointerException.
        this.potionEffectType = Objects.requireNonNull(PotionEffectType.getByName(potionType.toUpperCase().replace(' ', '_')));
    }

    public int getPotionAmplify() {
        return potionAmplify;
    }

    public void setPotionAmplify(String potionAmplify) {
        // Truncates like setDamage, so "1.9" gives an amplifier of 1.
        this.potionAmplify = (int) Double.parseDouble(potionAmplify);
    }

    public int getMaxDurability() {
        return maxDurability;
    }

    public void setMaxDurability(String maxDurability) {
        // Truncates the parsed value. A result of -1 makes the lore show infinite durability.
        this.maxDurability = (int) Double.parseDouble(maxDurability);
    }

    public double getSetupTime() {
        return setupTime;
    }

    public void setSetupTime(String setupTime) {
        this.setupTime = Double.parseDouble(setupTime);
    }

    public boolean isSetOnFire() {
        return setOnFire;
    }

    public void setSetOnFire(boolean setOnFire) {
        this.setOnFire = setOnFire;
    }

    public double getTargetRange() {
        return targetRange;
    }

    public void setTargetRange(String targetRange) {
        this.targetRange = Double.parseDouble(targetRange);
    }

    public int getTargetAmount() {
        return targetAmount;
    }

    public void setTargetAmount(String targetAmount) {
        // Truncates the parsed value. Zero or less removes the target line from the lore.
        this.targetAmount = (int) Double.parseDouble(targetAmount);
    }

    public List<EntityType> getTargetEntity() {
        // Returns the live list, so changes to it alter this trap and are written by the next
        // save.
        return targetEntity;
    }

    public void setTargetEntity(List<String> targetEntity) {
        // A null list is ignored and keeps the current targets. Otherwise the list is rebuilt from
        // scratch, so the new names replace the old ones.
        if (targetEntity == null) return;

        this.targetEntity = new ArrayList<>();
        // Chat colors are stripped before parsing, so colored names such as lore text parse to the
        // same constant as plain ones.
        targetEntity.forEach(string -> this.targetEntity.add(EntityType.valueOf(ChatColor.stripColor(string).toUpperCase().replace(' ', '_'))));
    }

    public Material getDisplayItem() {
        return displayItem;
    }

    public void setDisplayItem(Material displayItem) {
        this.displayItem = displayItem;
    }

    public Boolean getNameVisible() {
        return nameVisible;
    }

    public void setNameVisible(Boolean nameVisible) {
        this.nameVisible = nameVisible;
    }

    public Particle getParticle() {
        return particle;
    }

    public void setParticle(String particle) {
        // Accepts names in any case with spaces for underscores; an unknown name throws
        // IllegalArgumentException and keeps the old particle.
        this.particle = Particle.valueOf(particle.toUpperCase().replace(' ', '_'));
    }

    public float getParticleSpeed() {
        return particleSpeed;
    }

    public void setParticleSpeed(String particleSpeed) {
        this.particleSpeed = Float.parseFloat(particleSpeed);
    }

    public float getParticleSize() {
        return particleSize;
    }

    public void setParticleSize(String particleSize) {
        this.particleSize = Float.parseFloat(particleSize);
    }

    public int getParticleAmount() {
        return particleAmount;
    }

    public void setParticleAmount(String particleAmount) {
        this.particleAmount = (int) Double.parseDouble(particleAmount);
    }

    public Material getTrapBlock() {
        return trapBlock;
    }

    public void setTrapBlock(Material trapBlock) {
        this.trapBlock = trapBlock;
    }

    public ParticleOnAttack getParticleOnAttack() {
        return particleOnAttack;
    }

    public void setParticleOnAttack(String particleOnAttack) {
        // Same normalisation as setParticle; an unknown name throws IllegalArgumentException.
        this.particleOnAttack = ParticleOnAttack.valueOf(particleOnAttack.toUpperCase().replace(' ', '_'));
    }

    public ParticleType getMovementMode() {
        return movementMode;
    }

    public void setMovementMode(String movementMode) {
        // The new mode takes effect on the next updateTime, which asks it for fresh deltas.
        this.movementMode = ParticleType.valueOf(movementMode.toUpperCase().replace(' ', '_'));
    }

    public Sound getSoundOnAttack() {
        return soundOnAttack;
    }

    public void setSoundOnAttack(String soundOnAttack) {
        // Names are normalised like the other enum setters, so "entity arrow shoot" matches
        // ENTITY_ARROW_SHOOT.
        this.soundOnAttack = Sound.valueOf(soundOnAttack.toUpperCase().replace(' ', '_'));
    }

    public float getPotionTime() {
        return potionTime;
    }

    public void setPotionTime(String potionTime) {
        // Seconds, converted to ticks in getPotionEffect; for example, "2.5" gives 50 ticks.
        this.potionTime = Float.parseFloat(potionTime);
    }

    public void setItemGlow(Boolean itemGlow) {
        this.itemGlow = itemGlow;
    }

    public String getLore() {
        return lore;
    }

    public void setLore(String lore) {
        this.lore = lore;
    }

    public float getModeSpeed() {
        return modeSpeed;
    }

    public void setModeSpeed(String modeSpeed) {
        // Sets how much particlePeriod advances per updateTime before wrapping at 360.
        this.modeSpeed = Float.parseFloat(modeSpeed);
    }

    public void setDamageType(String damageType) {
        // Changing the type also changes which effect line generateTrapItem shows, but it does not
        // touch damage or the potion fields.
        this.damageType = DamageType.valueOf(damageType.toUpperCase().replace(' ', '_'));
    }

    public DamageType getDamageType() {
        return damageType;
    }

}
