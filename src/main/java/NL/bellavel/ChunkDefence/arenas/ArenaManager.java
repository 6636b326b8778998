package NL.bellavel.ChunkDefence.arenas;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.TimeHandler;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.FileHandler;
import NL.bellavel.ChunkDefence.players.PlayerDataManager;
import NL.bellavel.ChunkDefence.traps.TrapManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

/**
 * Singleton holding every arena of the arena config. Arenas stand on a line along X, arena_space
 * apart, at arena_height in the arena world. An arena without members is free: the arena shop
 * swaps a player's arena with a free one of the bought schematic.
 */
public class ArenaManager
{
    private static ArenaManager instance;
    private final List<Arena> arenas;

    /**
     * Loads every arena under "arena" in the arena config. Arenas whose removal was not finished
     * are removed now; an entry that cannot be read is logged and skipped.
     */
    private ArenaManager()
    {
        arenas = new ArrayList<>();
        ConfigurationSection cs = FileHandler.getInstance().getArenaConfig().getConfigurationSection("arena");
        if (cs == null)
            return;

        for (String key : cs.getKeys(false))
        {
            try
            {
                Arena arena = new Arena(key);
                if (arena.getArenaData().needsDeletion())
                    removeArena(arena, true);
                else
                    arenas.add(arena);
            } catch (IllegalArgumentException ex)
            {
                Messages.sendConsoleWarning("Unable to load arena '" + key + "': " + ex.getMessage());
            }
        }
    }

    public static ArenaManager getInstance()
    {
        if (instance == null)
            instance = new ArenaManager();
        return instance;
    }

    /**
     * Stops every arena's waves before the instance is dropped. Arena data is saved by each
     * change, so nothing is left to write.
     */
    public static void resetInstance()
    {
        if (instance != null)
            instance.arenas.forEach(Arena::shutDown);
        instance = null;
    }

    /**
     * The configured arena world, created as an empty (void) world when the server has none.
     */
    public static World getArenaWorld()
    {
        World world = Bukkit.getWorld(ConfigData.getInstance().getArena_world());
        if (world == null)
            world = new WorldCreator(ConfigData.getInstance().getArena_world()).generator(new ChunkGenerator() {}).createWorld();
        return world;
    }

    /**
     * The arena the player is a member of, or null.
     */
    @Nullable
    public Arena getArena(Player player)
    {
        return arenas.stream()
                .filter(arena -> arena.getArenaData().getMembers().contains(player.getUniqueId()))
                .findFirst().orElse(null);
    }

    /**
     * The arena whose square holds the location, or null.
     */
    @Nullable
    public Arena getArena(Location location)
    {
        if (!getArenaWorld().equals(location.getWorld()))
            return null;
        return arenas.stream().filter(arena -> arena.isInsideArena(location)).findFirst().orElse(null);
    }

    /**
     * The player's arena. Without one, a new arena of the default schematic is built at a free
     * place and the player is added and sent to its spawn. Returns null, after telling the player,
     * when the default schematic has no structure file.
     */
    @Nullable
    public Arena getArenaCreateIfNotExist(Player player, String gamemode)
    {
        Arena arena = getArena(player);
        if (arena != null)
            return arena;

        String schematic = ConfigData.getInstance().getArena_default_schematic();
        if (isInvalidSchematic(schematic))
        {
            Messages.sendMessage(player, "arena.schematic.not-found");
            return null;
        }
        arena = new Arena(new ArenaData(getFreeLocation()), gamemode);
        // Stored, so a later change of the default schematic does not change this arena.
        arena.getArenaData().setSchematicName(schematic);
        ArenaEditor.getInstance().paste(arena.getArenaData().getArenaLoc(), schematic);
        arenas.add(arena);
        PlayerDataManager.getInstance().getUserData(player.getUniqueId()).lastArenaCreate = TimeHandler.getTime();

        arena.playerAdd(player);
        arena.teleportHome(player, true);
        return arena;
    }

    /**
     * Removes the arena: players and waves are dealt with, the arena is marked for deletion in the
     * file, its traps are taken away, its blocks are cleared and its data removed.
     *
     * @param prepared True when the arena is already marked for deletion (left over from an earlier
     *                 run), so there are no players or waves to handle.
     */
    public void removeArena(Arena arena, boolean prepared)
    {
        // prepareForDeletion removes the last member, and playerRemove then calls back in here;
        // that second call finds the arena already gone from the list and stops.
        if (!arenas.remove(arena) && !prepared)
            return;
        if (!prepared)
            arena.prepareForDeletion();
        TrapManager.getInstance().removeTraps(arena);
        ArenaEditor.getInstance().clear(arena.getArenaData().getArenaLoc(), arena.getArenaData().getSchematicName());
        arena.delete();
    }

    /**
     * True when arenas of the schematic can be built, that is, its structure file exists.
     */
    public boolean canChangeArena(String schematic)
    {
        return !isInvalidSchematic(schematic);
    }

    /**
     * Swaps the arena with a free arena of the schematic, building one when there is none. The
     * free arena is then rebuilt where the old arena stood, ready for the next change.
     */
    public void changeArena(Arena arena, String schematic)
    {
        Arena free = arenas.stream()
                .filter(x -> x.getArenaData().getMembers().isEmpty() && x.getArenaData().getSchematicName().equals(schematic))
                .findFirst().orElse(null);
        if (free == null)
        {
            free = new Arena(getFreeLocation());
            free.getArenaData().setSchematicName(schematic);
            ArenaEditor.getInstance().paste(free.getArenaData().getArenaLoc(), schematic);
            arenas.add(free);
        }
        arena.changeArena(free);
        // The old plot, now the free arena's, is rebuilt without the traps placed in it.
        TrapManager.getInstance().removeTraps(free);
        ArenaEditor.getInstance().paste(free.getArenaData().getArenaLoc(), free.getArenaData().getSchematicName());
    }

    public List<String> getAllSchematics()
    {
        return FileHandler.getInstance().getAllSchematics();
    }

    public boolean isInvalidSchematic(String name)
    {
        return ArenaEditor.getInstance().getDimensions(name) == null;
    }

    /**
     * An item named exactly after the schematic at the index, as the arena shop editor saves that
     * name. An index outside the list gives an unnamed barrier.
     */
    public ItemStack getSchematicSelector(int index)
    {
        List<String> schematics = getAllSchematics();
        if (index < 0 || index >= schematics.size())
            return new ItemStack(Material.BARRIER);

        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(schematics.get(index));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Runs every second. A copy is iterated, as an arena may be removed meanwhile.
     */
    public void updateSec()
    {
        new ArrayList<>(arenas).forEach(Arena::pingSec);
    }

    // First grid place along X, from one space away from 0 0, that no arena's square holds
    private Vector getFreeLocation()
    {
        for (int i = 1; ; i++)
        {
            Vector location = new Vector(i * ConfigData.getInstance().getArena_space(), ConfigData.getInstance().getArena_height(), 0);
            if (getArena(location.toLocation(getArenaWorld())) == null)
                return location;
        }
    }
}
