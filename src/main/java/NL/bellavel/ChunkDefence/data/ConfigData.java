/*
 * Loads the plugin's settings from the main config and from the shops, arena and mobs files that
 * FileHandler holds, and hands them out. The single instance is built lazily. On construction it
 * copies the bundled config if none exists, reloads it, writes any missing default keys and saves
 * only the files that gained a key. It then caches the spawn and shop locations, the per-arena
 * spawn offsets, the mob list and the numbered waves. Plain getters read the main config on every
 * call, so a config reload shows at once; the cached values change only through the setters or
 * through resetInstance followed by getInstance.
 */
package NL.bellavel.ChunkDefence.data;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Per-gamemode getters look up gamemodes.<name>.<key> first, then gamemodes.default.<key>, then a
 * hardcoded value.
 */
public class ConfigData {
    /**
     * Lazy singleton slot; it stays null until the first getInstance and again after
     * resetInstance.
     */
    private static ConfigData instance;

    /**
     * Maps an arena name to its spawn offset, cached from the arena file's delta-player-spawn
     * section and updated by setArenaDelta. Locations stored by setArenaDelta have no world.
     */
    private final Map<String, Location> arena_deltas;
    /**
     * Maps a wave number to the mobs defined for it, filled by loadWaves from the integer keys
     * under defined-waves.
     */
    private final Map<Integer, List<DefinedMobData>> waves;
    /**
     * Mobs parsed from the mobs section of the mobs file. getAllGeneratedMobs returns this list
     * object itself.
     */
    private final List<DefinedMobData> generatedMobs;

    // Config Default Options
    private final String SHOP_RELATIVE_PLAYER_PATH = "is-shop-relative-to-player";
    /**
     * The paths in this group are absolute keys in the main config file.
     */
    private final String SHOP_COOLDOWN_PATH = "shop-cooldown";
    private final String PARTICLE_FREQUENCY_PATH = "particle_frequency";
    private final String VAULT_PATH = "vault";
    private final String ANTI_ARROW_PICKUP_PATH = "anti-arrow-pickup";
    private final String REMOVE_MILK_BUCKET_PATH = "remove-milk-bucket";
    private final String SCOREBOARD_UPDATE_PATH = "scoreboard-update";
    private final String SPAWN_BLOCK_PATH = "spawn-block";
    private final String GAMEMODE_PATH = "default-gamemode";

    // Config Arena Options
    private final String ARENA_BUY_COOLDOWN_PATH = "arena.cooldown";
    private final String ARENA_RESET_ON_LEAVE_PATH = "arena.reset-on-leave";
    private final String ARENA_SCHEMATIC_PATH = "arena.default-schematic";
    private final String ARENA_WORLD_PATH = "arena.world";
    private final String ARENA_BIOME_PATH = "arena.biome";
    private final String ARENA_SPACE_PATH = "arena.space-between";
    private final String ARENA_HEIGHT_PATH = "arena.height";

    // Config Server Options
    private final String SERVER_TELEPORT_JOIN_PATH = "server.teleport-on-join";
    private final String SERVER_PROTECT_ALL_PATH = "server.protect-all-worlds";

    // Config Gamemode Options
    private final String GAMEMODES_PATH = "gamemodes";
    private final String GAMEMODES_DEFAULT_PATH = "gamemodes.default";
    /**
     * The GM_ paths below are relative to one gamemode section and are always joined as
     * gamemodes.<name>.<path>.
     */
    private final String GM_NAME_PATH = "name";
    private final String GM_MATERIAL_PATH = "material";
    private final String GM_MAX_HEALTH_PATH = "max-health";

    /**
     * Joined with the default section these give, for example,
     * gamemodes.default.arena.save-bought.
     */
    private final String GM_ARENA_SAVE_BOUGHT_PATH = "arena.save-bought";
    private final String GM_ARENA_ALLOW_CHANGE_PATH = "arena.allow-change";
    private final String GM_ARENA_ALLOW_INVITE_PATH = "arena.allow-invite";

    /**
     * Player-death flags, read per gamemode by the isPlayerDeath... getters.
     */
    private final String GM_DEATH_RESTART_WAVE_PATH = "player-death.restart-wave";
    private final String GM_DEATH_RESET_WAVES_PATH = "player-death.reset-waves";
    private final String GM_DEATH_RESET_INVENTORY_PATH = "player-death.reset-inventory";
    private final String GM_DEATH_RESET_ARENA_PATH = "player-death.reset-arena";

    /**
     * Difficulty values stored as ints, for example the written default
     * gamemodes.default.difficulty.default = 100.
     */
    private final String GM_DIFFICULTY_DEFAULT_PATH = "difficulty.default";
    private final String GM_DIFFICULTY_ON_WIN_PATH = "difficulty.on-win";
    private final String GM_DIFFICULTY_ON_LOSE_PATH = "difficulty.on-lose";
    private final String GM_DIFFICULTY_ADAPTIVE_PATH = "difficulty.adaptive";
    private final String GM_DIFFICULTY_MINIMUM_PATH = "difficulty.minimum";

    /**
     * Wave settings; coins-succeed is read with getDouble, so an integer such as 10 comes back as
     * 10.0.
     */
    private final String GM_WAVE_TIME_BETWEEN_PATH = "wave.time-between";
    private final String GM_WAVE_COINS_SUCCEED_PATH = "wave.coins-succeed";
    private final String GM_WAVE_HEAL_ON_SUCCEED_PATH = "wave.heal-on-succeed";


    // Shops and arena files
    private final String SHOP_LOCATION_PATH = "shop-location";
    /**
     * Both location keys live in the shops file, not in the main config; DELTA_PATH lives in the
     * arena file.
     */
    private final String SPAWN_LOCATION_PATH = "spawn-location";
    private final String DELTA_PATH = "delta-player-spawn";

    // Mobs file
    private final String WAVES_PATH = "defined-waves";
    /**
     * WAVES_PATH and MOBS_PATH are keys in the mobs file.
     */
    private final String MOBS_PATH = "mobs";

    /**
     * Cached copies of the shops-file locations; the getters return clones, so callers can't
     * change the cache.
     */
    private Location spawn_location;
    private Location shop_location;

    private ConfigData() {
        // Both collections are created before loadMobs and loadWaves run at the end, because those
        // methods call clear on them.
        this.generatedMobs = new ArrayList<>();
        this.waves = new HashMap<>();

        /*
        Opening all required files and checking for new variables
         */
        Main.getInstance().saveDefaultConfig(); // If none exist copy the default one
        // After saveDefaultConfig the file exists, and the reload makes getConfig reflect what is
        // on disk, which matters when resetInstance forces a rebuild.
        Main.getInstance().reloadConfig();

        // Setting default value in default config file
        boolean saveConfig = FileHandler.setNotExists(Main.getInstance().getConfig(), PARTICLE_FREQUENCY_PATH, 2);
        // The |= operator does not short-circuit, so every setNotExists call runs and writes its
        // key even after saveConfig is already true; any single true result is enough to save the
        // file once below.
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), SPAWN_BLOCK_PATH, "OBSIDIAN");
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), ARENA_WORLD_PATH, "arenaWorld");
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), ARENA_BIOME_PATH, "JUNGLE");
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), ARENA_SCHEMATIC_PATH, "default");
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), ARENA_SPACE_PATH, 500);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), ARENA_HEIGHT_PATH, 60);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), ARENA_BUY_COOLDOWN_PATH, 60);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), ARENA_RESET_ON_LEAVE_PATH, true);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), VAULT_PATH, true);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), ANTI_ARROW_PICKUP_PATH, true);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), REMOVE_MILK_BUCKET_PATH, true);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), SHOP_COOLDOWN_PATH, 1);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), SCOREBOARD_UPDATE_PATH, 30);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODE_PATH, "SURVIVAL");
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), SHOP_RELATIVE_PLAYER_PATH, true);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), SERVER_TELEPORT_JOIN_PATH, true);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), SERVER_PROTECT_ALL_PATH, true);
        // Defaults for per-gamemode keys go under the default gamemode, so GAMEMODES_DEFAULT_PATH
        // + "." + GM_WAVE_TIME_BETWEEN_PATH becomes gamemodes.default.wave.time-between; this
        // section is the middle fallback the per-gamemode getters use.
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_NAME_PATH, "&6Default");
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_MATERIAL_PATH, "GRASS_BLOCK");
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_WAVE_TIME_BETWEEN_PATH, 60);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_WAVE_COINS_SUCCEED_PATH, 10);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_WAVE_HEAL_ON_SUCCEED_PATH, true);

        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_ARENA_SAVE_BOUGHT_PATH, true);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_ARENA_ALLOW_CHANGE_PATH, true);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_ARENA_ALLOW_INVITE_PATH, true);

        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_DEATH_RESTART_WAVE_PATH, true);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_DEATH_RESET_WAVES_PATH, false);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_DEATH_RESET_INVENTORY_PATH, false);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_DEATH_RESET_ARENA_PATH, false);

        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_DIFFICULTY_DEFAULT_PATH, 100);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_DIFFICULTY_ON_WIN_PATH, 5);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_DIFFICULTY_ON_LOSE_PATH, 9);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_DIFFICULTY_ADAPTIVE_PATH, true);
        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_DIFFICULTY_MINIMUM_PATH, 50);

        saveConfig |= FileHandler.setNotExists(Main.getInstance().getConfig(), GAMEMODES_DEFAULT_PATH + "." + GM_MAX_HEALTH_PATH, 20);

        // Setting default value in shops file
        boolean saveShops = FileHandler.setNotExists(FileHandler.getInstance().getShopsConfig(), SHOP_LOCATION_PATH, "null");
        // The spawn default is a space-separated location string that
        // FileHandler.getLocationFromString parses below.
        saveShops |= FileHandler.setNotExists(FileHandler.getInstance().getShopsConfig(), SPAWN_LOCATION_PATH, "world 0 90 0 0 0");

        // Setting default value in mobs file
        boolean saveMobs = FileHandler.setNotExists(FileHandler.getInstance().getMobsConfig(), WAVES_PATH, "[]");
        // These defaults are written as the string "[]", not as sections, so
        // getConfigurationSection returns null for them and loadMobs and loadWaves leave their
        // collections empty until the file holds real sections.
        saveMobs |= FileHandler.setNotExists(FileHandler.getInstance().getMobsConfig(), MOBS_PATH, "[]");

        // Saving files we found a new value in
        if (saveConfig) Main.getInstance().saveConfig();
        // Only the files that actually gained a key are saved, so an unchanged file is not
        // rewritten on each start.
        if (saveShops) FileHandler.getInstance().saveShopsConfig();
        if (saveMobs) FileHandler.getInstance().saveMobsConfig();

        // The locations are read after the defaults above are saved, so these keys normally exist
        // and the fallback strings are used only if the value is not there.
        spawn_location = FileHandler.getLocationFromString(FileHandler.getInstance().getShopsConfig().getString(SPAWN_LOCATION_PATH, "world"));
        shop_location = FileHandler.getLocationFromString(FileHandler.getInstance().getShopsConfig().getString(SHOP_LOCATION_PATH, ""));

        arena_deltas = new HashMap<>();
        // A missing delta-player-spawn section leaves arena_deltas empty; otherwise each child key
        // becomes an arena name mapped to its parsed location.
        ConfigurationSection cs = FileHandler.getInstance().getArenaConfig().getConfigurationSection(DELTA_PATH);
        if (cs != null) {
            cs.getKeys(false)
                    .forEach(key -> arena_deltas.put(key, FileHandler.getLocationFromString(cs.getString(key, null))));
        }
        // Mobs and waves are parsed last, from the mobs file whose defaults were written above.
        loadMobs();
        loadWaves();
    }

    /*
        Handling data from the configurations
         */
    public static ConfigData getInstance() {
        if (instance == null) {
            instance = new ConfigData();
        }
        return instance;
    }

    public static void resetInstance() {
        // Drops the cached instance so that the next getInstance re-reads every file. References
        // that callers still hold keep their old cached locations, mobs and waves.
        instance = null;
    }

    /**
     * Only reports the counts loaded by the constructor to the console; an empty mob list is
     * logged as a warning, while no defined waves is logged as a normal message.
     */
    public void printInitData() {
        if (generatedMobs.size() == 0) {
            Messages.sendConsoleWarning("Loading none mobs. This is an error or you have none mobs in the waves :(.");
        } else {
            Messages.sendConsole("Loading " + generatedMobs.size() + " mobs");
        }

        if (waves.size() == 0) {
            Messages.sendConsole("Loading none defined waves");
        } else {
            Messages.sendConsole("Loading " + waves.size() + " defined waves");
        }
    }

    private void loadMobs() {
        // The list is cleared in place rather than replaced, because getAllGeneratedMobs hands out
        // this same list object.
        generatedMobs.clear();
        ConfigurationSection cs = FileHandler.getInstance().getMobsConfig().getConfigurationSection(MOBS_PATH);
        if (cs != null) {
            generatedMobs.addAll(getDefinedMobs(cs));
        }
    }

    /**
     * Each child key of defined-waves must parse as an integer wave number. For example, "3" maps
     * to wave 3, while a key such as "boss" throws NumberFormatException and is logged and
     * skipped. Keys "1" and "01" both become 1, and the later put replaces the earlier one.
     */
    private void loadWaves() {
        waves.clear();
        ConfigurationSection cs = FileHandler.getInstance().getMobsConfig().getConfigurationSection(WAVES_PATH);
        if (cs == null) return;

        for (String key : cs.getKeys(false)) {
            try {
                ConfigurationSection inner_cs = cs.getConfigurationSection(key);
                // The null check comes before Integer.valueOf, so a numeric key whose value is not
                // a section is skipped without a warning.
                if (inner_cs == null) continue;
                waves.put(Integer.valueOf(key), getDefinedMobs(inner_cs));
            } catch (NumberFormatException ex) {
                Messages.sendConsoleWarning(ex.toString());
            }
        }
    }

    /**
     * Builds one DefinedMobData per child key in the order getKeys returns them. An entry whose
     * constructor throws IllegalArgumentException or NullPointerException is left out, and the
     * warning names its full path, such as mobs.zombie1, while the rest of the list still loads.
     */
    private List<DefinedMobData> getDefinedMobs(@Nonnull ConfigurationSection cs) {
        List<DefinedMobData> list = new ArrayList<>();
        for (String key : cs.getKeys(false)) {
            try {
                list.add(new DefinedMobData(cs.getConfigurationSection(key)));
            } catch (IllegalArgumentException | NullPointerException ex) {
                Messages.sendConsoleWarning("Unable to process a defined mob '" + cs.getCurrentPath() + "." + key + "'. Skipping.");
            }
        }
        return list;
    }

    public int getParticleFrequency() {
        return Main.getInstance().getConfig().getInt(PARTICLE_FREQUENCY_PATH, 2);
    }

    public GameMode getGamemode() {
        // GameMode.valueOf is case-sensitive and throws IllegalArgumentException for a name that
        // is not a GameMode constant, so the config value must be written in upper case, for
        // example SURVIVAL.
        return GameMode.valueOf(Main.getInstance().getConfig().getString(GAMEMODE_PATH, "SURVIVAL"));
    }

    public boolean getAntiArrowPickup() {
        return Main.getInstance().getConfig().getBoolean(ANTI_ARROW_PICKUP_PATH, true);
    }

    public boolean getRemoveMilkBucket() {
        return Main.getInstance().getConfig().getBoolean(REMOVE_MILK_BUCKET_PATH, true);
    }

    public int getShopCooldown() {
        return Main.getInstance().getConfig().getInt(SHOP_COOLDOWN_PATH, 1);
    }

    public int getScoreboardUpdate() {
        return Main.getInstance().getConfig().getInt(SCOREBOARD_UPDATE_PATH, 30);
    }

    public Material getSpawnBlock() {
        // The value is upper-cased first, so obsidian and OBSIDIAN both work. Material.getMaterial
        // returns null for an unknown name instead of throwing, so callers can get null here.
        return Material.getMaterial(Objects.requireNonNull(Main.getInstance().getConfig().getString(SPAWN_BLOCK_PATH, "OBSIDIAN")).toUpperCase());
    }

    public boolean isInvResetOnLeave() {
        return Main.getInstance().getConfig().getBoolean(ARENA_RESET_ON_LEAVE_PATH, true);
    }

    public boolean using_vault() {
        return Main.getInstance().getConfig().getBoolean(VAULT_PATH, true);
    }

    public boolean isShopRelativePlayer() {
        return Main.getInstance().getConfig().getBoolean(SHOP_RELATIVE_PLAYER_PATH, true);
    }

    public boolean getTeleportOnJoin() {
        return Main.getInstance().getConfig().getBoolean(SERVER_TELEPORT_JOIN_PATH, true);
    }

    public boolean getProtectAllWorlds() {
        return Main.getInstance().getConfig().getBoolean(SERVER_PROTECT_ALL_PATH, true);
    }

    public List<String> getGamemodes() {
        ConfigurationSection cs = Main.getInstance().getConfig().getConfigurationSection(GAMEMODES_PATH);
        // The keys are sorted alphabetically and include default itself, because the constructor
        // writes that section. Without a gamemodes section the result is a new empty list.
        return cs == null ? new ArrayList<>() : cs.getKeys(false).stream().sorted().collect(Collectors.toList());
    }

    public String getGamemodesName(String gamemode) {
        // The fallback argument is evaluated on every call. For a gamemode hard that has no name
        // key, the value of gamemodes.default.name is returned, and the hardcoded string is used
        // only if that key is missing too.
        return Main.getInstance().getConfig().getString(GAMEMODES_PATH + "." + gamemode + "." + GM_NAME_PATH,
                Main.getInstance().getConfig().getString(GAMEMODES_DEFAULT_PATH + "." + GM_NAME_PATH, "&Default"));
    }

    public Material getGamemodesMaterial(String gamemode) {
        // Unlike getSpawnBlock, the value is not upper-cased, and Material.valueOf throws
        // IllegalArgumentException for an unknown or lower-case name.
        return Material.valueOf(Main.getInstance().getConfig().getString(GAMEMODES_PATH + "." + gamemode + "." + GM_MATERIAL_PATH,
                Main.getInstance().getConfig().getString(GAMEMODES_DEFAULT_PATH + "." + GM_MATERIAL_PATH, "GRASS_BLOCK")));
    }

    public int getWaveTimeBetween(String gamemode) {
        // Example: for hard with gamemodes.hard.wave.time-between unset and the written default
        // 60, the inner getInt returns 60 and the outer getInt returns it as the fallback.
        return Main.getInstance().getConfig().getInt(GAMEMODES_PATH + "." + gamemode + "." + GM_WAVE_TIME_BETWEEN_PATH,
                Main.getInstance().getConfig().getInt(GAMEMODES_DEFAULT_PATH + "." + GM_WAVE_TIME_BETWEEN_PATH, 60));
    }

    public double getWaveCoinsSucceed(String gamemode) {
        return Main.getInstance().getConfig().getDouble(GAMEMODES_PATH + "." + gamemode + "." + GM_WAVE_COINS_SUCCEED_PATH,
                Main.getInstance().getConfig().getDouble(GAMEMODES_DEFAULT_PATH + "." + GM_WAVE_COINS_SUCCEED_PATH, 10));
    }

    public boolean getWaveHealOnSucceed(String gamemode) {
        return Main.getInstance().getConfig().getBoolean(GAMEMODES_PATH + "." + gamemode + "." + GM_WAVE_HEAL_ON_SUCCEED_PATH,
                Main.getInstance().getConfig().getBoolean(GAMEMODES_DEFAULT_PATH + "." + GM_WAVE_HEAL_ON_SUCCEED_PATH, true));
    }

    public boolean isPlayerDeathResetArena(String gamemode) {
        return Main.getInstance().getConfig().getBoolean(GAMEMODES_PATH + "." + gamemode + "." + GM_DEATH_RESET_ARENA_PATH,
                Main.getInstance().getConfig().getBoolean(GAMEMODES_DEFAULT_PATH + "." + GM_DEATH_RESET_ARENA_PATH, false));
    }

    public boolean isPlayerDeathResetInventory(String gamemode) {
        return Main.getInstance().getConfig().getBoolean(GAMEMODES_PATH + "." + gamemode + "." + GM_DEATH_RESET_INVENTORY_PATH,
                Main.getInstance().getConfig().getBoolean(GAMEMODES_DEFAULT_PATH + "." + GM_DEATH_RESET_INVENTORY_PATH, false));
    }

    public boolean isPlayerDeathResetWaves(String gamemode) {
        return Main.getInstance().getConfig().getBoolean(GAMEMODES_PATH + "." + gamemode + "." + GM_DEATH_RESET_WAVES_PATH,
                Main.getInstance().getConfig().getBoolean(GAMEMODES_DEFAULT_PATH + "." + GM_DEATH_RESET_WAVES_PATH, false));
    }

    public boolean isPlayerDeathRestartWave(String gamemode) {
        return Main.getInstance().getConfig().getBoolean(GAMEMODES_PATH + "." + gamemode + "." + GM_DEATH_RESTART_WAVE_PATH,
                Main.getInstance().getConfig().getBoolean(GAMEMODES_DEFAULT_PATH + "." + GM_DEATH_RESTART_WAVE_PATH, true));
    }

    public int getDefaultDifficulty(String gamemode) {
        return Main.getInstance().getConfig().getInt(GAMEMODES_PATH + "." + gamemode + "." + GM_DIFFICULTY_DEFAULT_PATH,
                Main.getInstance().getConfig().getInt(GAMEMODES_DEFAULT_PATH + "." + GM_DIFFICULTY_DEFAULT_PATH, 100));
    }

    public int getWinDifficulty(String gamemode) {
        // The hardcoded fallback is used only when both the gamemode key and
        // gamemodes.default.difficulty.on-win are absent; the constructor writes 5 to the default
        // key.
        return Main.getInstance().getConfig().getInt(GAMEMODES_PATH + "." + gamemode + "." + GM_DIFFICULTY_ON_WIN_PATH,
                Main.getInstance().getConfig().getInt(GAMEMODES_DEFAULT_PATH + "." + GM_DIFFICULTY_ON_WIN_PATH, 2));
    }

    public int getLoseDifficulty(String gamemode) {
        // As with the win value, the hardcoded fallback applies only when both keys are absent;
        // the constructor writes 9 to gamemodes.default.difficulty.on-lose.
        return Main.getInstance().getConfig().getInt(GAMEMODES_PATH + "." + gamemode + "." + GM_DIFFICULTY_ON_LOSE_PATH,
                Main.getInstance().getConfig().getInt(GAMEMODES_DEFAULT_PATH + "." + GM_DIFFICULTY_ON_LOSE_PATH, 8));
    }

    public boolean isAdaptiveDifficulty(String gamemode) {
        return Main.getInstance().getConfig().getBoolean(GAMEMODES_PATH + "." + gamemode + "." + GM_DIFFICULTY_ADAPTIVE_PATH,
                Main.getInstance().getConfig().getBoolean(GAMEMODES_DEFAULT_PATH + "." + GM_DIFFICULTY_ADAPTIVE_PATH, true));
    }

    public int getMinDifficulty(String gamemode) {
        return Main.getInstance().getConfig().getInt(GAMEMODES_PATH + "." + gamemode + "." + GM_DIFFICULTY_MINIMUM_PATH,
                Main.getInstance().getConfig().getInt(GAMEMODES_DEFAULT_PATH + "." + GM_DIFFICULTY_MINIMUM_PATH, 50));
    }

    public boolean canChangeArena(String gamemode) {
        return Main.getInstance().getConfig().getBoolean(GAMEMODES_PATH + "." + gamemode + "." + GM_ARENA_ALLOW_CHANGE_PATH,
                Main.getInstance().getConfig().getBoolean(GAMEMODES_DEFAULT_PATH + "." + GM_ARENA_ALLOW_CHANGE_PATH, true));
    }

    public boolean canInvitePlayers(String gamemode) {
        return Main.getInstance().getConfig().getBoolean(GAMEMODES_PATH + "." + gamemode + "." + GM_ARENA_ALLOW_INVITE_PATH,
                Main.getInstance().getConfig().getBoolean(GAMEMODES_DEFAULT_PATH + "." + GM_ARENA_ALLOW_INVITE_PATH, true));
    }

    public int getMaxHealth(String gamemode) {
        return Main.getInstance().getConfig().getInt(GAMEMODES_PATH + "." + gamemode + "." + GM_MAX_HEALTH_PATH,
                Main.getInstance().getConfig().getInt(GAMEMODES_DEFAULT_PATH + "." + GM_MAX_HEALTH_PATH, 20));
    }

    public boolean getArena_save_bought(String gamemode) {
        return Main.getInstance().getConfig().getBoolean(GAMEMODES_PATH + "." + gamemode + "." + GM_ARENA_SAVE_BOUGHT_PATH,
                Main.getInstance().getConfig().getBoolean(GAMEMODES_DEFAULT_PATH + "." + GM_ARENA_SAVE_BOUGHT_PATH, true));
    }

    public Location getShop_location() {
        // Returns a clone so callers can move the returned location without changing the cache;
        // the result is null when no shop location is held.
        return shop_location == null ? null : shop_location.clone();
    }

    public void setShop_location(Location newLocation) {
        // The cache is set to the rounded location, and that same value is serialised, so memory
        // and the shops file agree. The file is saved on every call.
        this.shop_location = FileHandler.roundToHalf(newLocation);
        FileHandler.getInstance().getShopsConfig().set(SHOP_LOCATION_PATH, FileHandler.getStringFromLocation(shop_location));
        FileHandler.getInstance().saveShopsConfig();
    }

    public Location getSpawn_location() {
        return spawn_location == null ? null : spawn_location.clone();
    }

    public void setSpawn_location(Location newLocation) {
        // Same flow as setShop_location, but under the spawn-location key of the shops file.
        this.spawn_location = FileHandler.roundToHalf(newLocation);
        FileHandler.getInstance().getShopsConfig().set(SPAWN_LOCATION_PATH, FileHandler.getStringFromLocation(spawn_location));
        FileHandler.getInstance().saveShopsConfig();
    }

    public void setArenaDelta(String name, Location location) {
        // The clone is taken before rounding, so the caller's location is never changed here.
        Location tempLoc = FileHandler.roundToHalf(location.clone());
        // Clearing the world turns the location into an offset that is not tied to any world; it
        // is then written with the world-excluding serialiser.
        tempLoc.setWorld(null);
        arena_deltas.put(name, tempLoc);
        // The key becomes delta-player-spawn.<name>; an existing name is overwritten both in the
        // map and in the arena file, which is saved right away.
        FileHandler.getInstance().getArenaConfig().set(DELTA_PATH + "." + name, FileHandler.getStringFromLocationExcludeWorld(tempLoc));
        FileHandler.getInstance().saveArenaConfig();
    }

    public String getArena_default_schematic() {
        return Main.getInstance().getConfig().getString(ARENA_SCHEMATIC_PATH, "default");
    }

    public String getArena_world() {
        return Main.getInstance().getConfig().getString(ARENA_WORLD_PATH, "arenaWorld");
    }

    public String getArena_biome() {
        return Main.getInstance().getConfig().getString(ARENA_BIOME_PATH, "JUNGLE");
    }

    public Location getArena_delta(String name) {
        // Returns a clone of the cached offset, or null for an arena name that has never been set
        // or loaded.
        return arena_deltas.get(name) == null ? null : arena_deltas.get(name).clone();
    }

    public int getArena_space() {
        return Main.getInstance().getConfig().getInt(ARENA_SPACE_PATH, 500);
    }

    public int getArena_height() {
        return Main.getInstance().getConfig().getInt(ARENA_HEIGHT_PATH, 60);
    }

    public int getArena_cooldown() {
        return Main.getInstance().getConfig().getInt(ARENA_BUY_COOLDOWN_PATH, 60);
    }

    public boolean isWaveDefined(int wave) {
        // The int is autoboxed to an Integer key, so this is true only for wave numbers that
        // loadWaves parsed from defined-waves.
        return waves.containsKey(wave);
    }

    /**
     * Returns a new map on every call, keyed by amount + 100 x group index as SpawnWaves reads it.
     * The map is empty when the wave number is not defined.
     */
    public Map<Integer, DefinedMobData> getWave(int wave) {
        Map<Integer, DefinedMobData> map = new HashMap<>();
        if (!isWaveDefined(wave)) return map;

        // map.size() is read before each put, so it equals the group's index. For example, with
        // amounts 3 and 5, the keys are 3 + 100*0 = 3 and 5 + 100*1 = 105. An amount of 100 or
        // more can produce a key already in use, in which case put replaces that entry and the
        // size does not grow.
        waves.get(wave).forEach(x -> map.put(x.getAmount() + 100 * map.size(), x));
        return map;
    }

    public List<DefinedMobData> getAllGeneratedMobs() {
        // Returns the live internal list, which loadMobs clears and refills in place; any changes
        // a caller makes to it show up in this instance.
        return generatedMobs;
    }

}
