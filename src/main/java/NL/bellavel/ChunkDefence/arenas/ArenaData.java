/*
 * Persistent state of one arena, stored under an "arena.<n>" key in the arena config through
 * FileHandler. Members, bought schematics, location and spawn location are cached in fields, while
 * wave, difficulty, gamemode and schematic are read from the config on each call, with defaults.
 * The setters and the member changes write and save the config at once. The spawn location is the
 * schematic's delta from ConfigData added to the arena location in the arena world, and it is
 * recomputed when changeArena swaps location and schematic with another arena.
 */
package NL.bellavel.ChunkDefence.arenas;

import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.FileHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class ArenaData
{
    /**
     * Suffixes appended to path to address single entries of this arena.
     */
    private final String _LOCATION_PATH = ".location";
    private final String _BOUGHT_PATH = ".bought-arenas";
    private final String _DELETION_PATH = ".is-in-deletion";
    private final String _MEMBERS_PATH = ".members";
    private final String _WAVE_PATH = ".wave";
    private final String _DIFFICULTY_PATH = ".difficulty";
    private final String _GAMEMODE_PATH = ".gamemode";
    private final String _SCHEMATIC_PATH = ".schematic";
    private final String ARENA_PATH_ = "arena.";

    private final String path;
    /**
     * In-memory member list, written back to the config after each add or remove.
     */
    private final ArrayList<UUID> members;
    private final List<String> boughtArenas;
    private Vector arenaLoc;
    private Location spawnLocation;

    /**
     * The location is saved at once so the new key counts as set for the next getFreePath.
     * Example: delta (2,65,3) at block (100,0,200) gives spawn (102,65,203).
     */
    ArenaData(Vector arenaLoc)
    {
        this.path = getFreePath();
        members = new ArrayList<>();
        boughtArenas = new ArrayList<>();
        this.arenaLoc = arenaLoc;
        FileHandler.getInstance().getArenaConfig().set(path + _LOCATION_PATH, FileHandler.getStringFromXYZ(arenaLoc));
        FileHandler.getInstance().saveArenaConfig();

        spawnLocation = ConfigData.getInstance().getArena_delta(getSchematicName());
        if(spawnLocation != null)
        {
            spawnLocation.setWorld(ArenaManager.getArenaWorld());
            spawnLocation.setX(spawnLocation.getX() + arenaLoc.getBlockX());
            spawnLocation.setY(spawnLocation.getY() + arenaLoc.getBlockY());
            spawnLocation.setZ(spawnLocation.getZ() + arenaLoc.getBlockZ());
        }
    }

    ArenaData(String key) throws IllegalArgumentException
    {
        this.path = ARENA_PATH_ + key;
        members = new ArrayList<>();
        this.boughtArenas = FileHandler.getInstance().getArenaConfig().getStringList(path + _BOUGHT_PATH);
        // A missing or unreadable location gives null, which is turned into the
        // IllegalArgumentException below.
        this.arenaLoc = FileHandler.getXYZFromString(FileHandler.getInstance().getArenaConfig().getString(path + _LOCATION_PATH, null));
        if(arenaLoc == null)
            throw new IllegalArgumentException("Location is null");
        // UUID.fromString throws IllegalArgumentException on a malformed member entry, which also
        // aborts construction.
        FileHandler.getInstance().getArenaConfig().getStringList(path + _MEMBERS_PATH).stream().map(UUID::fromString).forEach(members::add);

        spawnLocation = ConfigData.getInstance().getArena_delta(getSchematicName() != null ? getSchematicName() : ConfigData.getInstance().getArena_default_schematic());
        if (spawnLocation != null)
        {
            spawnLocation.setWorld(ArenaManager.getArenaWorld());
            // Unlike the other constructor, this adds the exact vector rather than its block
            // coordinates.
            spawnLocation.add(arenaLoc);
        }
    }

    void remove()
    {
        // Setting the key to null removes the whole arena section.
        FileHandler.getInstance().getArenaConfig().set(path, null);
        FileHandler.getInstance().saveArenaConfig();
    }

    void prepareForDeletion()
    {
        // Members are wiped and the flag is set; needsDeletion checks only that the flag exists,
        // not its value.
        FileHandler.getInstance().getArenaConfig().set(path + _DELETION_PATH, true);
        FileHandler.getInstance().getArenaConfig().set(path + _MEMBERS_PATH, null);
        FileHandler.getInstance().saveArenaConfig();
    }

    boolean needsDeletion()
    {
        return FileHandler.getInstance().getArenaConfig().isSet(path + _DELETION_PATH);
    }

    public Vector getArenaLoc()
    {
        // Copies are returned so callers cannot move the arena or its spawn.
        return arenaLoc == null ? null : arenaLoc.clone();
    }

    public Location getSpawnLocation()
    {
        return spawnLocation != null ? spawnLocation.clone() : null;
    }

    /**
     * The live list is returned; changes made through it are not saved to the config.
     */
    public ArrayList<UUID> getMembers()
    {
        return members;
    }

    public int getWave()
    {
        return FileHandler.getInstance().getArenaConfig().getInt(path + _WAVE_PATH, 1);
    }

    public int getDifficulty()
    {
        return FileHandler.getInstance().getArenaConfig().getInt(path + _DIFFICULTY_PATH, ConfigData.getInstance().getDefaultDifficulty(getGamemode()));
    }

    public String getSchematicName()
    {
        return FileHandler.getInstance().getArenaConfig().getString(path + _SCHEMATIC_PATH, ConfigData.getInstance().getArena_default_schematic());
    }

    void setSchematicName(String name)
    {
        FileHandler.getInstance().getArenaConfig().set(path + _SCHEMATIC_PATH, name);
        FileHandler.getInstance().saveArenaConfig();
    }

    public String getGamemode()
    {
        return FileHandler.getInstance().getArenaConfig().getString(path + _GAMEMODE_PATH, "default");
    }

    void setGamemode(String gamemode)
    {
        FileHandler.getInstance().getArenaConfig().set(path + _GAMEMODE_PATH, gamemode);
        FileHandler.getInstance().saveArenaConfig();
    }

    public void addWave()
    {
        // Reads the current value with its default, so the first call on an unset wave stores 2.
        FileHandler.getInstance().getArenaConfig().set(path + _WAVE_PATH, getWave() + 1);
        FileHandler.getInstance().saveArenaConfig();
    }

    public void resetWave()
    {
        FileHandler.getInstance().getArenaConfig().set(path + _WAVE_PATH, 1);
        FileHandler.getInstance().saveArenaConfig();
    }

    private void setLocation(Vector location)
    {
        this.arenaLoc = location;
        FileHandler.getInstance().getArenaConfig().set(path + _LOCATION_PATH, FileHandler.getStringFromXYZ(location));
        FileHandler.getInstance().saveArenaConfig();
    }

    void addMember(UUID uuid)
    {
        members.add(uuid);
        FileHandler.getInstance().getArenaConfig().set(path + _MEMBERS_PATH, members.stream().map(UUID::toString).collect(Collectors.toList()));
        FileHandler.getInstance().saveArenaConfig();
    }

    boolean removeMember(UUID uuid)
    {
        if(members.remove(uuid))
        {
            FileHandler.getInstance().getArenaConfig().set(path + _MEMBERS_PATH, null);
            FileHandler.getInstance().getArenaConfig().set(path + _MEMBERS_PATH, members.stream().map(UUID::toString).collect(Collectors.toList()));
            FileHandler.getInstance().saveArenaConfig();
            return true;
        }
        return false;
    }

    public void editDifficulty(boolean isWin)
    {
        // A win always raises the value; a loss lowers it only while it is at or above the minimum,
        // and not below it. For example, minimum 1, current 2, lose 2 gives 1.
        if (isWin || getDifficulty() >= ConfigData.getInstance().getMinDifficulty(getGamemode()))
            FileHandler.getInstance().getArenaConfig().set(path + _DIFFICULTY_PATH, (isWin) ? getDifficulty() + ConfigData.getInstance().getWinDifficulty(getGamemode()) : Math.max(getDifficulty() - ConfigData.getInstance().getLoseDifficulty(getGamemode()), ConfigData.getInstance().getMinDifficulty(getGamemode())));

        // Saved even when no value changed.
        FileHandler.getInstance().saveArenaConfig();
    }

    public boolean hasBoughtArena(String schematic)
    {
        // When the gamemode keeps bought arenas, any bought schematic counts; otherwise only the
        // current one.
        if (ConfigData.getInstance().getArena_save_bought(getGamemode()))
            return (boughtArenas.contains(schematic) || getSchematicName().equals(schematic));

        return getSchematicName().equals(schematic);
    }

    // Swaps location and schematic with the free arena and keeps track of the bought schematics
    void changeArena(ArenaData free)
    {
        // Kept because setLocation below overwrites arenaLoc before free receives the old
        // location.
        Vector oldLocation = arenaLoc.clone();
        // Captured before the schematic entries are swapped below.
        String oldSchematic = getSchematicName();

        // Both schematics are recorded as bought, without duplicates.
        if(!boughtArenas.contains(getSchematicName()))
        {
            boughtArenas.add(getSchematicName());
        }

        if(!boughtArenas.contains(free.getSchematicName()))
        {
            boughtArenas.add(free.getSchematicName());
        }

        setLocation(free.arenaLoc);
        free.setLocation(oldLocation);

        // free's schematic is read here before the next line overwrites free's entry; free's
        // bought list is then removed.
        FileHandler.getInstance().getArenaConfig().set(path + _SCHEMATIC_PATH, free.getSchematicName());
        FileHandler.getInstance().getArenaConfig().set(free.path + _SCHEMATIC_PATH, oldSchematic);
        FileHandler.getInstance().getArenaConfig().set(path + _BOUGHT_PATH, boughtArenas);
        FileHandler.getInstance().getArenaConfig().set(free.path + _BOUGHT_PATH, null);
        FileHandler.getInstance().saveArenaConfig();

        // Spawn is recomputed from the new schematic and location.
        spawnLocation = ConfigData.getInstance().getArena_delta(getSchematicName());
        if (spawnLocation != null)
        {
            spawnLocation.setWorld(ArenaManager.getArenaWorld());
            spawnLocation.add(arenaLoc);
        }
    }

    // First unused "arena.<n>" key, starting at 1
    private String getFreePath()
    {
        int i = 1;
        // Gaps are reused: with arena.2 set and arena.1 deleted, the result is "arena.1".
        while(FileHandler.getInstance().getArenaConfig().isSet(ARENA_PATH_ + i))
            i++;
        return ARENA_PATH_ + i;
    }
}
