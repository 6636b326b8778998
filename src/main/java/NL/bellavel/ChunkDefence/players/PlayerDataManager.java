/*
 * Keeps a lazily created singleton list of PlayerData, one per UUID. Without Vault, it preloads an
 * entry for each key under "user" in the economy config. getUserData then finds an entry or
 * creates one on demand. Invitations and counters live only in memory.
 */
package NL.bellavel.ChunkDefence.players;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.FileHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;

public class PlayerDataManager {
    private static PlayerDataManager instance;
    private final List<PlayerData> players;

    private PlayerDataManager() {
        players = new ArrayList<>();
        // With Vault in use, no users are preloaded from the file.
        if (Economy.usingVault()) return;

        ConfigurationSection cs = FileHandler.getInstance().getEconomyConfig().getConfigurationSection("user");
        if (cs == null) return;

        for (String key : cs.getKeys(false)) {
            try {
                players.add(new PlayerData(UUID.fromString(key)));
            } catch (IllegalArgumentException ex) {
                Messages.sendConsoleWarning(ex.toString());
            }
        }
    }

    public static PlayerDataManager getInstance() {
        if (instance == null) instance = new PlayerDataManager();
        return instance;
    }

    public static void resetInstance() {
        // The next getInstance rebuilds the list from the file, dropping in-memory invites and
        // counters.
        instance = null;
    }

    public void printInitData() {
        if (players.size() == 0)
            if (!Economy.usingVault()) Messages.sendConsoleWarning("Loading an empty user file. This is an error or first startup.");
            else Messages.sendConsole("Loading none user file. This is correct because of Vault.");
        else
            Messages.sendConsole("Loading " + players.size() + " users.");
    }

    /**
     * Linear search. An unknown UUID gets a fresh entry added, so the result is never null.
     */
    public PlayerData getUserData(UUID uuid) {
        PlayerData pd = players.stream()
                .filter(player -> player.getUuid().equals(uuid))
                .findFirst()
                .orElse(null);

        if (pd == null) {
            pd = new PlayerData(uuid);
            players.add(pd);
        }

        return pd;
    }

    /**
     * Returns a new list of UUIDs, so callers cannot change the stored entries through it.
     */
    public List<UUID> getAllUsers() {
        return players.stream().map(PlayerData::getUuid).collect(Collectors.toList());
    }

    /**
     * getUserData already adds an entry for an unknown UUID, so the player is listed after this
     * call.
     */
    public void playerJoin(UUID uuid) {
        if (getUserData(uuid) == null) {
            players.add(new PlayerData(uuid));
        }
    }
}
