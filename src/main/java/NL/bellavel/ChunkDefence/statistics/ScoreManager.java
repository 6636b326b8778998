/*
 * Lazily created singleton holding two rankings: every known offline player ordered by the mob
 * kill statistic, and per gamemode a list of HighScore ordered by wave, highest first. Both are
 * built at construction, from Bukkit's offline players and from the scores config. resetInstance
 * drops the instance so the next getInstance rebuilds them. Arena events come in through
 * updateArenaScore, removeArena and updateMembers, which find the score whose member set equals
 * the arena's and then update, replace or add one.
 */
package NL.bellavel.ChunkDefence.statistics;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.data.FileHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.configuration.ConfigurationSection;

@SuppressWarnings("WeakerAccess")
public class ScoreManager {
    private static ScoreManager instance;
    /**
     * Ordered by mob kills, most first; addMobKill keeps this order.
     */
    private final List<OfflinePlayer> topKills;
    /**
     * Gamemode name to its scores; a list can exist while empty, which still makes the gamemode
     * valid.
     */
    private final Map<String, List<HighScore>> topArenas;

    private ScoreManager() {
        topKills = new ArrayList<>();
        topArenas = new HashMap<>();
        Collections.addAll(topKills, Bukkit.getOfflinePlayers());
        // Kills are negated so the ascending comparator puts the most kills first.
        topKills.sort(Comparator.comparingInt(x -> -x.getStatistic(Statistic.MOB_KILLS)));
        loadFromFile();
    }

    public static ScoreManager getInstance() {
        if (instance == null) instance = new ScoreManager();
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    public void printInitData() {
        Messages.sendConsole("Loading highscores from file");
        if (topArenas.isEmpty()) {
            Messages.sendConsole("> Loaded none highscores");
            return;
        }
        topArenas.forEach((x, y) -> Messages.sendConsole(" > Loaded " + y.size() + " scores for " + x));
    }

    @Nullable
    public OfflinePlayer getTopKiller(int place) {
        // place is 1-based and must be at least 1; a place beyond the list size gives null.
        if (topKills.size() < place) return null;
        return topKills.get(place - 1);
    }

    public void addMobKill(OfflinePlayer op) {
        // A player not ranked yet joins at the bottom. Then moves the player up one slot while they
        // have more kills than the player above. It stops at the top (index 0), or when the player
        // is not ahead. This assumes the rest of the list is already ordered.
        if (!topKills.contains(op)) topKills.add(op);
        // Example: kills [10, 8, 8] with the player at index 2 now on 9 swaps with index 1, then
        // stops because index 0 has 10.
        while (true) {
            int place = topKills.indexOf(op);
            if (place <= 0) return;
            int kills = op.getStatistic(Statistic.MOB_KILLS);
            int higherKills = topKills.get(place - 1).getStatistic(Statistic.MOB_KILLS);
            if (kills > higherKills) {
                Collections.swap(topKills, place, place - 1);
            } else {
                return;
            }
        }
    }

    @Nullable
    public HighScore getTopGamemode(String gamemode, int place) {
        List<HighScore> list = topArenas.get(gamemode);
        // 1-based like getTopKiller; null for an unknown gamemode or too few scores.
        if (list == null || list.size() < place) return null;
        return list.get(place - 1);
    }

    public boolean isValidGamemode(String gamemode) {
        return topArenas.containsKey(gamemode);
    }

    public void updateArenaScore(Arena arena) {
        // Arenas without members have no team to score and are ignored.
        if (arena.getArenaData().getMembers() == null || arena.getArenaData().getMembers().size() == 0)
            return;
        List<HighScore> topList = topArenas.computeIfAbsent(arena.getArenaData().getGamemode(), k -> new ArrayList<>());
        // noneMatch stops at the first score that accepts the arena, so at most one score is
        // updated. If none matches, a new HighScore is added, which is written to file only on a
        // later updateScore.
        if (topList.stream().noneMatch(highScore -> highScore.updateScore(arena))) {
            topList.add(new HighScore(arena));
        }
        // Re-sorts every gamemode, since the updated wave may change the order.
        updateHighScores();
    }

    public void removeArena(Arena arena) {
        // Unlinks this arena from every score of its gamemode; arenas without members are skipped.
        if (arena.getArenaData().getMembers().size() == 0) return;
        List<HighScore> topList = topArenas.get(arena.getArenaData().getGamemode());
        if (topList != null)
            topList.forEach(x -> x.clearArena(arena));
    }

    /**
     * Teams are matched by equal size plus containsAll. Example: team {A, B} becomes {A}. The {A,
     * B} score is deleted from file and list, and an {A} score is relinked or a new one added. The
     * list is not re-sorted here.
     */
    public void updateMembers(Arena arena, List<UUID> oldMembers) {
        List<HighScore> topList = topArenas.computeIfAbsent(arena.getArenaData().getGamemode(), k -> new ArrayList<>());

        HighScore old = null;
        HighScore updated = null;

        for (HighScore highScore : topList) {
            if (highScore.getMemberList().size() == oldMembers.size() && highScore.getMemberList().containsAll(oldMembers)) {
                old = highScore;
            }
            if (highScore.getMemberList().size() == arena.getArenaData().getMembers().size() && highScore.getMemberList().containsAll(arena.getArenaData().getMembers())) {
                updated = highScore;
            }
        }

        // When the members are unchanged, old and updated are the same score, so it is kept.
        if ((old != null) && (old != updated)) {
            old.remove();
            topList.remove(old);
        }

        // If the arena is now empty, only the removal of the old score happens.
        if (arena.getArenaData().getMembers().size() != 0) {
            if (updated != null) {
                updated.updateMembers(arena);
            } else {
                topList.add(new HighScore(arena));
            }
        }
    }

    /**
     * List.sort is stable, so scores with equal waves keep their current relative order.
     */
    public void updateHighScores() {
        topArenas.forEach((key, list) -> list.sort(Comparator.comparingInt(x -> -x.getWave())));
    }

    private void loadFromFile() {
        topArenas.clear();
        ConfigurationSection cs = FileHandler.getInstance().getScoresConfig().getConfigurationSection("highscores");
        // With no highscores section, every gamemode stays unknown until an arena adds one.
        if (cs == null || cs.getKeys(false).size() == 0) return;
        for (String gamemodeKey : cs.getKeys(false)) {
            List<HighScore> list = new ArrayList<>();

            for (String idKey : cs.getConfigurationSection(gamemodeKey).getKeys(false)) {
                try {
                    list.add(new HighScore(gamemodeKey, idKey));
                } catch (Exception ex) {
                    Messages.sendConsoleWarning("Unable to read highscore: " + gamemodeKey);
                    ex.printStackTrace();
                }
            }

            // Stored even when empty, so the gamemode counts as valid.
            topArenas.put(gamemodeKey, list);
        }
        updateHighScores();
    }
}
