package NL.bellavel.ChunkDefence.arenas;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.ConfigData;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.structure.Mirror;
import org.bukkit.block.structure.StructureRotation;
import org.bukkit.structure.Structure;
import org.bukkit.util.Vector;

/**
 * Singleton that reads arena structures from "structure/<name>.nbt" in the data folder, and pastes
 * or clears them in the arena world. An arena's location is the lowest corner of its structure.
 */
public class ArenaEditor
{
    private static ArenaEditor instance;

    private ArenaEditor()
    {
    }

    public static ArenaEditor getInstance()
    {
        if (instance == null)
            instance = new ArenaEditor();
        return instance;
    }

    /**
     * Null when the structure file is missing or unreadable.
     */
    @Nullable
    private Structure getStructure(String schematic)
    {
        File file = new File(Main.getInstance().getDataFolder(), "structure/" + schematic + ".nbt");
        if (!file.isFile())
            return null;
        try
        {
            return Bukkit.getStructureManager().loadStructure(file);
        } catch (IOException ex)
        {
            Messages.sendConsoleWarning("Unable to read structure " + file + ": " + ex.getMessage());
            return null;
        }
    }

    /**
     * Size of the structure in blocks, or null when there is no structure of that name.
     */
    @Nullable
    public Vector getDimensions(String schematic)
    {
        Structure structure = getStructure(schematic);
        return structure == null ? null : structure.getSize();
    }

    /**
     * Places the structure with its lowest corner at the arena location and gives that box the
     * configured arena biome. Nothing happens when there is no structure of that name.
     */
    void paste(Vector corner, String schematic)
    {
        Structure structure = getStructure(schematic);
        if (structure == null)
            return;
        World world = ArenaManager.getArenaWorld();
        structure.place(corner.toLocation(world), false, StructureRotation.NONE, Mirror.NONE, 0, 1.0F, new Random());

        Biome biome = Biome.valueOf(ConfigData.getInstance().getArena_biome().toUpperCase());
        Vector size = structure.getSize();
        for (int x = corner.getBlockX(); x < corner.getBlockX() + size.getBlockX(); x++)
            for (int y = corner.getBlockY(); y < corner.getBlockY() + size.getBlockY(); y++)
                for (int z = corner.getBlockZ(); z < corner.getBlockZ() + size.getBlockZ(); z++)
                    world.setBiome(x, y, z, biome);
    }

    /**
     * Sets every block of the structure's box back to air. Nothing happens when the structure file
     * is gone, as its size is then unknown.
     */
    void clear(Vector corner, String schematic)
    {
        Vector size = getDimensions(schematic);
        if (size == null)
            return;
        World world = ArenaManager.getArenaWorld();
        for (int x = corner.getBlockX(); x < corner.getBlockX() + size.getBlockX(); x++)
            for (int y = corner.getBlockY(); y < corner.getBlockY() + size.getBlockY(); y++)
                for (int z = corner.getBlockZ(); z < corner.getBlockZ() + size.getBlockZ(); z++)
                    world.getBlockAt(x, y, z).setType(Material.AIR);
    }
}
