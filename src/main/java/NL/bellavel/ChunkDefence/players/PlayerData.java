/*
 * Holds one player's arena invitations and two counters starting at zero, keyed by UUID. The
 * balance is not cached: every call reads or writes "user.<uuid>.money" in the economy config.
 */
package NL.bellavel.ChunkDefence.players;

import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.data.FileHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Some data that needs to be saved
 */
public class PlayerData {
    private final UUID uuid;
    private final List<Arena> invited;
    public long lastShopBuy = 0;
    public long lastArenaCreate = 0;

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
        invited = new ArrayList<>();
    }

    public UUID getUuid() {
        return uuid;
    }

    public double getBalance() {
        // A missing entry reads as 0.
        return FileHandler.getInstance().getEconomyConfig().getDouble("user." + uuid + ".money", 0);
    }

    public void addBalance(double amount) {
        double money = FileHandler.getInstance().getEconomyConfig().getDouble("user." + uuid + ".money", 0) + amount;
        FileHandler.getInstance().getEconomyConfig().set("user." + uuid + ".money", money);
        // Each change saves the file immediately, so every deposit or withdrawal costs one write.
        FileHandler.getInstance().saveUsersConfig();
    }

    public void removeBalance(double amount) {
        double money = FileHandler.getInstance().getEconomyConfig().getDouble("user." + uuid + ".money", 0) - amount;
        FileHandler.getInstance().getEconomyConfig().set("user." + uuid + ".money", money);
        FileHandler.getInstance().saveUsersConfig();
    }

    /**
     * Returns false for an arena already in the list, so the list holds no duplicates.
     */
    public boolean addInvite(Arena arena) {
        if (invited.contains(arena))
            return false;
        else {
            invited.add(arena);
            return true;
        }
    }

    /**
     * Returns false when the arena was not invited, leaving the list unchanged.
     */
    public boolean removeInvite(Arena arena) {
        if (!invited.contains(arena))
            return false;
        else {
            invited.remove(arena);
            return true;
        }
    }
}
