/*
 * Keeps one team's best wave for one gamemode, either read from the scores config under
 * "highscores.<gamemode>.<key>" or built from a running arena. ScoreManager creates these and
 * calls updateScore, updateMembers and clearArena as arenas run. liveArena links the score to the
 * arena currently playing for that team. save writes the wave and member UUIDs back, taking the
 * first free numeric key on the first save, and remove deletes that entry.
 */
package NL.bellavel.ChunkDefence.statistics;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.data.FileHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;

@SuppressWarnings("WeakerAccess")
public class HighScore {
    /**
     * Null until the first save for a score built from an arena; remove does nothing while it is
     * null.
     */
    private String key;
    /**
     * Arena currently linked to this score; updateScore only takes members and gamemode from an
     * arena while this is null.
     */
    private Arena liveArena;
    private List<UUID> members;
    private String gamemode;
    private int wave;

    /**
     * Throws when the config entry is missing; UUID.fromString also throws on a malformed member
     * string. ScoreManager.loadFromFile catches both and skips the entry.
     */
    HighScore(String gamemode, String key) throws IllegalArgumentException {
        ConfigurationSection cs = FileHandler.getInstance().getScoresConfig().getConfigurationSection("highscores." + gamemode + "." + key);
        if (cs == null) throw new IllegalArgumentException("highscore for key '" + key + "' doesn't exist");
        this.key = key;
        liveArena = null;
        members = new ArrayList<>();
        this.gamemode = gamemode;
        wave = cs.getInt("wave");
        cs.getStringList("members").stream().map(UUID::fromString).forEach(members::add);
    }

    HighScore(Arena arena) {
        key = null;
        liveArena = arena;
        members = arena.getArenaData().getMembers();
        gamemode = arena.getArenaData().getGamemode();
        // Uses the same minus-one offset as updateScore, so an arena on wave 5 records 4.
        wave = arena.getArenaData().getWave() - 1;
    }

    public List<UUID> getMemberList() {
        return members;
    }

    /**
     * Joins member names with ", " and writes "Unknown" where a name can't be resolved, e.g.
     * "Alex, Unknown"; an empty member list gives "".
     */
    public String getMembers() {
        StringBuilder names = new StringBuilder();
        for (UUID member : getMemberList()) {
            OfflinePlayer op = Bukkit.getOfflinePlayer(member);
            names.append(op.getName() != null ? op.getName() + ", " : "Unknown, ");
        }
        // Trims the trailing ", " and skips the trim when nothing was appended.
        if (names.length() >= 2) {
            names.delete(names.length() - 2, names.length());
        }
        return names.toString();
    }

    public int getWave() {
        return wave;
    }

    /**
     * Replaces the team only when the arena has at least one member, so an emptied arena leaves
     * the stored team in place; nothing is saved here.
     */
    void updateMembers(Arena arena) {
        if (liveArena == null) {
            liveArena = arena;
        }
        if (arena.getArenaData().getMembers().size() > 0) {
            members = arena.getArenaData().getMembers();
            Messages.sendConsoleDebug("Members updated to " + getMembers());
        } else {
            Messages.sendConsoleDebug("Tried to update members, size is 0");
        }
    }

    void clearArena(Arena arena) {
        // Compares by reference, so only the arena that is linked unlinks the score.
        if (liveArena == arena) {
            liveArena = null;
            Messages.sendConsoleDebug("Removed arena from score");
        }
        Messages.sendConsoleDebug("Checked score to remove live arena");
    }

    @SuppressWarnings("UnusedReturnValue")
    boolean updateScore(Arena arena) {
        // Applies only when the arena's members are exactly this team. On false the caller moves on
        // to the next score.
        if (getMemberList().size() != arena.getArenaData().getMembers().size() || !getMemberList().containsAll(arena.getArenaData().getMembers())) {
            return false;
        }
        // The first matching arena is linked and supplies the members list and gamemode.
        if (liveArena == null) {
            liveArena = arena;
            members = arena.getArenaData().getMembers();
            gamemode = arena.getArenaData().getGamemode();
        }
        // The wave only rises: stored 7 with arena wave 6 gives 5 and keeps 7, while arena wave 9
        // replaces it with 8. The score is saved either way.
        if (wave <= arena.getArenaData().getWave() - 1) {
            wave = arena.getArenaData().getWave() - 1;
        }
        Messages.sendConsoleDebug("Saved highscore for " + getMembers());
        save();
        return true;
    }

    // First numeric key not yet used for this gamemode
    private String getNewKey() {
        // Counts up from 1 until a key is free, e.g. with 1 and 3 taken it returns "2".
        int i = 1;
        while (FileHandler.getInstance().getScoresConfig().contains("highscores." + gamemode + "." + i)) {
            i++;
        }
        return i + "";
    }

    /**
     * The key is assigned here, so a score built from an arena only gets a config slot when it is
     * first saved; wave and member strings are written and the file is saved at once.
     */
    private void save() {
        if (key == null) {
            key = getNewKey();
        }

        FileHandler.getInstance().getScoresConfig().set("highscores." + gamemode + "." + key + ".wave", wave);
        FileHandler.getInstance().getScoresConfig().set("highscores." + gamemode + "." + key + ".members", members.stream().map(UUID::toString).collect(Collectors.toList()));
        FileHandler.getInstance().saveScoresConfig();
    }

    public void remove() {
        if (key == null) return;
        // Setting the section to null deletes the whole entry.
        FileHandler.getInstance().getScoresConfig().set("highscores." + gamemode + "." + key, null);
        FileHandler.getInstance().saveScoresConfig();
        Messages.sendConsoleDebug("Removed highscore. Trace: " + Arrays.toString(Thread.currentThread().getStackTrace()));
    }
}
