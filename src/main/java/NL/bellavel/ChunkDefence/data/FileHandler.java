/*
 * Loads, caches and saves the plugin's YAML data files in its data folder, and turns locations and
 * vectors into space-separated strings and back. One shared instance keeps one config per file. A
 * config is read from disk on the first call to its getter and kept until resetInstance drops the
 * instance. Each save method writes its cached config back to the same file. The static string and
 * rounding helpers hold no state.
 */
package NL.bellavel.ChunkDefence.data;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.util.Vector;

public class FileHandler
{
    private static FileHandler instance = null;
    /**
     * All paths sit under the plugin data folder and are built when the instance is created, so
     * Main.getInstance() must already return the plugin by the first getInstance call.
     */
    private final File schematicFolder = new File(Main.getInstance().getDataFolder(), "/structure"),
            messagesFile = new File(Main.getInstance().getDataFolder(), "/messages.yml"),
            economyFile = new File(Main.getInstance().getDataFolder(), "/economy.yml"),
            scoresFile = new File(Main.getInstance().getDataFolder(), "/highscores.yml"),
            shopsFile = new File(Main.getInstance().getDataFolder(), "/shops.yml"),
            trapsFile = new File(Main.getInstance().getDataFolder(), "/traps.yml"),
            arenaFile = new File(Main.getInstance().getDataFolder(), "/arenas.yml"),
            mobsFile = new File(Main.getInstance().getDataFolder(), "/mobs.yml");

    /**
     * Null means not yet loaded; the matching getter fills it, and the save method skips it while
     * it stays null.
     */
    private FileConfiguration messagesConfig = null, economyConfig = null, scoresConfig = null,
            shopsConfig = null, trapsConfig = null, arenaConfig = null, mobsConfig = null;

    private FileHandler()
    {
    }

    public static FileHandler getInstance()
    {
        if (instance == null)
            instance = new FileHandler();
        return instance;
    }

    /**
     * The next getInstance builds a new handler, so each config is read from disk again on its
     * next access, and edits held only by the old instance are lost unless saved first.
     */
    public static void resetInstance()
    {
        instance = null;
    }

    /**
     * Returns true only when it wrote the default, so a caller can tell whether the config
     * changed; the value is set in memory only and reaches disk through a later save.
     */
    public static boolean setNotExists(FileConfiguration config, String path, Object defaultValue)
    {
        if (config.isSet(path)) return false;

        Messages.sendConsoleWarning("Missing data at '" + path + "'. Setting the default now...");
        config.set(path, defaultValue);
        return true;
    }

    @Nullable
    public static Location getLocationFromString(String s)
    {
        if (s == null || s.trim().isEmpty()) return null;
        s += " ";

        String[] parts = s.split(" ");
        double x, y, z;
        float yaw, pitch;
        World w;
        // The part count picks the format: 3 or 5 parts have no world, 4 or 6 start with the world
        // name. "world 1 2.5 3" gives x 1, y 2.5, z 3, yaw 0, pitch 0. Other counts return null,
        // and a non-numeric part throws NumberFormatException.
        switch (parts.length)
        {
            case 3:
            case 5:
                w = null;
                x = Double.parseDouble(parts[0]);
                y = Double.parseDouble(parts[1]);
                z = Double.parseDouble(parts[2]);
                yaw = (parts.length >= 4 ? Float.parseFloat(parts[3]) : 0);
                pitch = (parts.length >= 5 ? Float.parseFloat(parts[4]) : 0);
                break;
            case 4:
            case 6:
                // An unknown world name gives a location with a null world rather than failing.
                w = Bukkit.getServer().getWorld(parts[0]);
                x = Double.parseDouble(parts[1]);
                y = Double.parseDouble(parts[2]);
                z = Double.parseDouble(parts[3]);
                yaw = (parts.length >= 5 ? Float.parseFloat(parts[4]) : 0);
                pitch = (parts.length >= 6 ? Float.parseFloat(parts[5]) : 0);
                break;
            default:
                return null;
        }
        return new Location(w, x, y, z, yaw, pitch);
    }

    /**
     * Puts the world name, or the text "null" for a location without a world, in front of the
     * coordinate string; a null location gives an empty string with no world part.
     */
    public static String getStringFromLocation(Location loc)
    {
        String string = getStringFromLocationExcludeWorld(loc);
        if (string.isEmpty()) return string;
        return (loc.getWorld() == null ? "null" : loc.getWorld().getName()) + ' ' + string;
    }

    public static String getStringFromLocationExcludeWorld(Location loc)
    {
        if (loc == null) return "";

        // Yaw and pitch are written only when at least one is nonzero, so an unrotated location
        // yields three parts and a rotated one yields five.
        if (loc.getYaw() == 0 && loc.getPitch() == 0)
            return getStringFromXYZ(loc.toVector());

        return (FileHandler.getStringFromXYZ(loc.toVector())) + ' '
                + (loc.getYaw() % 1 == 0 ? (int) loc.getYaw() : loc.getYaw()) + ' '
                + (loc.getPitch() % 1 == 0 ? (int) loc.getPitch() : loc.getPitch());
    }

    @Nullable
    public static Vector getXYZFromString(String s)
    {
        if (s == null || s.trim().isEmpty()) return null;
        s += " ";

        String[] parts = s.split(" ");
        // A count other than three gives the zero vector, not null; null comes only from a null or
        // blank string, and a non-numeric part throws NumberFormatException.
        if (parts.length != 3)
            return new Vector(0, 0, 0);
        return new Vector(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
    }

    /**
     * Changes the given location in place and returns it. Each coordinate goes to the nearest
     * multiple of 0.5, and yaw and pitch lose their fraction toward zero, so x 2.3 becomes 2.5, x
     * 2.2 becomes 2.0 and a yaw of -45.7 becomes -45.
     */
    public static Location roundToHalf(Location location)
    {
        location.setX(FileHandler.roundToHalf(location.getX()));
        location.setY(FileHandler.roundToHalf(location.getY()));
        location.setZ(FileHandler.roundToHalf(location.getZ()));
        location.setYaw((int) location.getYaw());
        location.setPitch((int) location.getPitch());
        return location;
    }

    /**
     * Joins x, y and z with single spaces, the layout getXYZFromString reads back; a null vector
     * gives an empty string.
     */
    public static String getStringFromXYZ(Vector v)
    {
        return v == null ? ""
                : ("" + (v.getX() % 1 == 0 ? (int) v.getX() : v.getX()) + ' '
                + (v.getY() % 1 == 0 ? (int) v.getY() : v.getY()) + ' '
                + (v.getZ() % 1 == 0 ? (int) v.getZ() : v.getZ()));
    }

    /**
     * Doubling, rounding to a whole number and halving snaps to halves; Math.round rounds ties up,
     * so -2.25 doubles to -4.5, rounds to -4 and gives -2.0.
     */
    private static double roundToHalf(double d)
    {
        return Math.round(d * 2) / 2.0;
    }

    /**
     * Later calls return the same object, so edits made through it are shared by all callers until
     * saved or reset.
     */
    public FileConfiguration getMessagesConfig()
    {
        if (messagesConfig == null)
            messagesConfig = loadConfig(messagesFile);
        return messagesConfig;
    }

    public FileConfiguration getEconomyConfig()
    {
        if (economyConfig == null)
            economyConfig = loadConfig(economyFile);
        return economyConfig;
    }

    public FileConfiguration getScoresConfig()
    {
        if (scoresConfig == null)
            scoresConfig = loadConfig(scoresFile);
        return scoresConfig;
    }

    public FileConfiguration getShopsConfig()
    {
        if (shopsConfig == null)
            shopsConfig = loadConfig(shopsFile);
        return shopsConfig;
    }

    public FileConfiguration getTrapsConfig()
    {
        if (trapsConfig == null)
            trapsConfig = loadConfig(trapsFile);
        return trapsConfig;
    }

    public FileConfiguration getArenaConfig()
    {
        if (arenaConfig == null)
            arenaConfig = loadConfig(arenaFile);
        return arenaConfig;
    }

    public FileConfiguration getMobsConfig()
    {
        if (mobsConfig == null)
            mobsConfig = loadConfig(mobsFile);
        return mobsConfig;
    }

    public void saveShopsConfig()
    {
        saveConfig(shopsConfig, shopsFile);
    }

    public void saveScoresConfig()
    {
        saveConfig(scoresConfig, scoresFile);
    }

    /**
     * Writes the economy config, and does nothing if that config was never loaded.
     */
    public void saveUsersConfig()
    {
        saveConfig(economyConfig, economyFile);
    }

    public void saveMobsConfig()
    {
        saveConfig(mobsConfig, mobsFile);
    }

    public void saveArenaConfig()
    {
        saveConfig(arenaConfig, arenaFile);
    }

    public void saveTrapsConfig()
    {
        saveConfig(trapsConfig, trapsFile);
    }

    public List<String> getAllSchematics()
    {
        List<String> files = new ArrayList<>();
        // Returns the folder's entry names with a final letters-only extension removed, so
        // "castle.schem" gives "castle"; a missing folder gives an empty list.
        if (schematicFolder.isDirectory() && schematicFolder.list() != null)
            files = Arrays.stream(schematicFolder.list())
                    .map(s -> s.replaceAll("\\.[a-zA-Z]*$", ""))
                    .collect(Collectors.toList());
        return files;
    }

    /**
     * A missing file is first copied from the bundled resource of the same name. A file with no
     * top-level keys, whether empty or unreadable, is backed up and replaced by the bundled
     * default; when the backup fails, the file stays and the bundled default is only read.
     */
    private FileConfiguration loadConfig(File file)
    {
        if (!file.exists())
            Main.getInstance().saveResource(file.getName(), false);

        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        if (config.getKeys(false).size() == 0)
            config = backupConfig(file);

        return config;
    }

    /**
     * Picks a free name backups/<name>_backup_<n>.yml, moves the file there and writes the bundled
     * default in its place, then returns that default read from the new file. With
     * economy_backup_1.yml already present, economy.yml becomes economy_backup_2.yml.
     */
    private FileConfiguration backupConfig(File originFile)
    {
        String backupName = "backups/" + originFile.getName().replace(".yml", "") + "_backup";
        File backupFile = new File(Main.getInstance().getDataFolder(), "backups");

        if (!backupFile.exists() && !backupFile.mkdirs())
            Messages.sendConsole("Failed to create backup directory");

        // Find the first unused numbered backup name
        for (int i = 1; backupFile.exists(); backupFile = new File(Main.getInstance().getDataFolder(), backupName + "_" + i++ + ".yml")) ;

        Messages.sendConsole("Renaming to " + backupFile.getName());

        // Without a backup the file is kept, and the bundled copy is only read.
        if (!originFile.renameTo(backupFile))
        {
            Messages.sendConsole("Failed creating backup");
            return YamlConfiguration.loadConfiguration(new InputStreamReader(Main.getInstance().getResource(originFile.getName()), StandardCharsets.UTF_8));
        }

        originFile.delete();

        // Writes the bundled resource of the same name over the file; saveResource throws if the
        // plugin jar lacks it.
        Main.getInstance().saveResource(originFile.getName(), true);
        return YamlConfiguration.loadConfiguration(originFile);
    }

    private void saveConfig(FileConfiguration config, File file)
    {
        // A null config was never loaded, so there is nothing to write and the file on disk is
        // kept as is.
        if (config == null) return;
        try
        {
            config.save(file);
        } catch (IOException ex)
        {
            // The IOException is logged with the file path and not rethrown, so callers get no
            // sign the save failed.
            Main.getInstance().getLogger().log(Level.SEVERE, "Could not save config to " + file, ex);
        }
    }
}
