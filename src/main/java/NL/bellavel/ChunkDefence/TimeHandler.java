/*
 * Drives the plugin's periodic work on the server's main thread through one lazily created
 * instance: start registers repeating Bukkit tasks and stop cancels them. One task advances traps
 * and open inventories at the configured particle frequency. Another runs the arena per-second
 * update and counts elapsed seconds in a static counter. A third clears dropped items, updates
 * fireworks and checks the capture queue every 3 ticks, and a fourth refreshes high scores only
 * when PlaceholderAPI is present.
 */
package NL.bellavel.ChunkDefence;

import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.events.CapturePackages;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.statistics.ScoreManager;
import NL.bellavel.ChunkDefence.traps.TrapManager;
import NL.bellavel.ChunkDefence.waves.FireWorks;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class TimeHandler {

    private static TimeHandler instance;
    /**
     * Counts the seconds ticked by the second task. It is static and nothing here resets it, so it
     * keeps counting across stop and start.
     */
    private static long time = 0;
    /**
     * Each task id stays 0 until start stores the scheduler's id, and stop treats 0 as not
     * scheduled.
     */
    private int particleTask = 0;
    private int secondTask = 0;
    private int engineTask = 0;
    private int scoreboardTask = 0;

    private TimeHandler() {
    }

    static TimeHandler getInstance() {
        if (instance == null) instance = new TimeHandler();

        return instance;
    }

    public static long getTime() {
        return time;
    }

    /**
     * The particle, second and engine tasks first run after 60 ticks, which is 3 seconds at 20
     * ticks per second; the scoreboard task waits one period. Call stop before starting again,
     * because start overwrites the stored ids.
     */
    void start() {
        int frequency = ConfigData.getInstance().getParticleFrequency();
        particleTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), () -> {
            TrapManager.getInstance().handleEngineTick();
            GuiManager.getInstance().inventoryTick();
        }, 60L, frequency);
        Messages.sendConsole("Started particle updates at every " + frequency + " ticks. Lower can cause more lag");
        secondTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), () -> {
            ArenaManager.getInstance().updateSec();
            time++;
        }, 60L, 20L);
        engineTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), () -> {
            removeDrops();
            FireWorks.updateTick();
            CapturePackages.checkQue();
        }, 60L, 3L);
        if (Main.isPlaceholderApiAvailable()) {
            // The config value is in seconds and is multiplied by 20 to get ticks for both the
            // delay and the period: a value of 5 gives a first refresh after 100 ticks and then
            // one every 100 ticks.
            scoreboardTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), () -> ScoreManager.getInstance().updateHighScores(), 20L * ConfigData.getInstance().getScoreboardUpdate(), 20L * ConfigData.getInstance().getScoreboardUpdate());
            Messages.sendConsole("Started placeholder reloading at every " + ConfigData.getInstance().getScoreboardUpdate() + " second(s). Faster can cause more lag");
        }
    }

    void stop() {
        if (particleTask != 0) {
            Bukkit.getScheduler().cancelTask(particleTask);
        }
        if (secondTask != 0) {
            Bukkit.getScheduler().cancelTask(secondTask);
        }
        if (engineTask != 0) {
            Bukkit.getScheduler().cancelTask(engineTask);
        }
        if (scoreboardTask != 0) {
            Bukkit.getScheduler().cancelTask(scoreboardTask);
        }
        // Clearing the ids makes a repeated stop skip cancelling. It also keeps scoreboardTask at
        // 0 when a later start finds no PlaceholderAPI.
        particleTask = 0;
        secondTask = 0;
        engineTask = 0;
        scoreboardTask = 0;
    }

    /**
     * Scans every entity in every loaded world and removes each dropped item, wherever it came
     * from. The engine task calls it, so this runs about every 3 ticks.
     */
    private void removeDrops() {
        for (World world : Main.getInstance().getServer().getWorlds()) {
            for (Entity entity : world.getEntities()) {
                if (entity.getType() == EntityType.DROPPED_ITEM) {
                    entity.remove();
                }
            }
        }
    }
}
