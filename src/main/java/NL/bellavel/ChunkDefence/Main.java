package NL.bellavel.ChunkDefence;

import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.cmds.CommandManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.FileHandler;
import NL.bellavel.ChunkDefence.events.CapturePackages;
import NL.bellavel.ChunkDefence.events.EventManager;
import NL.bellavel.ChunkDefence.events.PlaceholderAPI;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.players.Economy;
import NL.bellavel.ChunkDefence.players.PlayerDataManager;
import NL.bellavel.ChunkDefence.shops.ShopManager;
import NL.bellavel.ChunkDefence.statistics.ScoreManager;
import NL.bellavel.ChunkDefence.traps.TrapManager;

import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin itself. onEnable starts every part, onDisable stops them and resets the singletons,
 * so enabling again rebuilds everything from the files.
 */
public class Main extends JavaPlugin {
    private static Main instance;
    private static NamespacedKey keyBase;
    private static boolean placeholderApiAvailable = false;

    public static Main getInstance() {
        return instance;
    }

    /**
     * The key that shop and trap display entities are tagged with, holding their entity id.
     */
    public static NamespacedKey getKeyBase() {
        return keyBase;
    }

    public static boolean isPlaceholderApiAvailable() {
        return placeholderApiAvailable;
    }

    @Override
    public void onEnable() {
        instance = this;
        keyBase = new NamespacedKey(this, "entity-id");
        placeholderApiAvailable = getServer().getPluginManager().getPlugin("PlaceholderAPI") != null;

        ConfigData.getInstance().printInitData();
        // The economy is hooked before the users are loaded, because with Vault none are preloaded.
        Economy.setupEconomy();
        PlayerDataManager.getInstance().printInitData();
        ScoreManager.getInstance().printInitData();
        // Shops may stand in the arena world, which must be loaded before their locations are read.
        ArenaManager.getArenaWorld();
        ShopManager.getInstance().printInitData();

        EventManager.setupEvents();
        CommandManager.setupCommands();
        if (isProtocolLibAvailable())
            CapturePackages.initialize();
        if (placeholderApiAvailable)
            new PlaceholderAPI().register();
        TimeHandler.getInstance().start();
    }

    @Override
    public void onDisable() {
        TimeHandler.getInstance().stop();
        if (isProtocolLibAvailable())
            CapturePackages.destruct();
        // Open screens are closed first, while the arenas and shops they show still exist.
        GuiManager.resetInstance();
        // Shuts every arena and its wave down.
        ArenaManager.resetInstance();
        ShopManager.resetInstance();
        TrapManager.resetInstance();
        ScoreManager.resetInstance();
        PlayerDataManager.resetInstance();
        ConfigData.resetInstance();
        FileHandler.resetInstance();
    }

    private boolean isProtocolLibAvailable() {
        return getServer().getPluginManager().getPlugin("ProtocolLib") != null;
    }
}
