package NL.bellavel.ChunkDefence.waves;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.TimeHandler;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.MessageData;
import NL.bellavel.ChunkDefence.players.Economy;
import NL.bellavel.ChunkDefence.statistics.ScoreManager;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

/**
 * Class with things related to the status of the wave (Defeat & JoinLeave Players)
 *
 * @see WaveData for anything related to the current wave (Entity-spawning & AI)
 */

public class WaveController {
    private final Arena arena;
    private final BossBar bossBar;
    /**
     * 0 means no countdown task is running. countdown() resets it to 0 when the wave spawns, which
     * is what isInWave() and start() test.
     */
    private int scheduledTask;
    private WaveData waveData;
    private int counter;
    private boolean isRunning;
    /**
     * Time on TimeHandler's clock at which the wave was first seen finished; 0 means not yet seen.
     */
    private long threeSecCheck;
    private boolean isPause;

    /**
     * Create an instance that handles the status of the wave (Defeat & JoinLeave Players)
     *
     * @param arena Arena of the wave
     */
    public WaveController(Arena arena) {
        this.arena = arena;
        this.waveData = null;
        this.isRunning = false;
        this.threeSecCheck = 0;
        this.isPause = false;
        this.bossBar = Bukkit.createBossBar(Messages.format("bosbar.wave-start"), BarColor.RED, BarStyle.SOLID);
        // The direct-start check below reads the first online player, so construction needs at
        // least one player online.
        this.arena.getOnlinePlayers().forEach(bossBar::addPlayer);

        // Start the countdown directly unless the first player may start it manually
        if (!arena.getOnlinePlayers().get(0).hasPermission("chunkdefence.bypass.directstart")) {
            start();
        }
    }

    /**
     * Return the current WaveData of this Arena
     *
     * @return current WaveData
     */
    public WaveData getWaveData() {
        return this.waveData;
    }

    /**
     * Update the players that can view the wave information
     */
    public void updatePlayers() {
        bossBar.removeAll();
        arena.getOnlinePlayers().forEach(bossBar::addPlayer);
    }

    /**
     * Let the wave stop and clear WaveData
     */
    public void shutdown() {
        this.bossBar.setVisible(false);
        this.bossBar.removeAll();
        if (this.scheduledTask != 0) {
            Main.getInstance().getServer().getScheduler().cancelTask(this.scheduledTask);
        }
        if (this.waveData != null) {
            this.waveData.killWave();
            if (isRunning) {
                // Ending a wave that has not been won lowers the arena difficulty.
                this.arena.getArenaData().editDifficulty(false);
            }
        }
    }

    /**
     * Return boolean whether the wave if currently active
     *
     * @return Is the wave active
     */
    public boolean isInWave() {
        // The wave is active once the countdown task has been cancelled and reset to 0.
        return isRunning && scheduledTask == 0;
    }

    /**
     * Let the wave start and start the spawning
     * or let the wave countdown with 3 seconds
     * Or notify the players when the wave is paused
     */
    public void start() {
        if (isPause) {
            arena.sendMessageToAll("wave.pause.pause");
            return;
        }
        if (!isRunning) {
            isRunning = true;
            this.counter = ConfigData.getInstance().getWaveTimeBetween(this.arena.getArenaData().getGamemode());
            this.arena.getOnlinePlayers().forEach(player -> Messages.sendMessage(player, "wave.skip-timer"));
            // Runs every 20 ticks, one second at the normal tick rate, starting after one second.
            this.scheduledTask = Main.getInstance().getServer().getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), this::countdown, 20, 20);
            this.bossBar.setVisible(true);
            // false makes the player time absolute rather than relative to the world clock.
            this.arena.getOnlinePlayers().forEach(onlinePlayer -> onlinePlayer.setPlayerTime(-700, false));
            return;
        }
        if (scheduledTask == 0) {
            arena.sendMessageToAll("wave.force.in-wave");
            return;
        }
        // Forcing cuts a longer countdown down to 3 seconds; a countdown already at 3 or less only
        // gets a message.
        if (counter > 3) {
            arena.sendMessageToAll("wave.force.succeed");
            counter = 3;
        } else if (counter > 0) {
            arena.sendMessageToAll("wave.force.already");
        }
    }

    /**
     * Pause the WaveController
     * - Pause the current wave
     * - Pause the independent countdown
     */
    public boolean pause(boolean pause) {
        // Returns false when the requested state is already set, so repeated calls do nothing.
        if (isPause == pause) {
            return false;
        }
        isPause = pause;
        if (isRunning) {
            if (waveData == null) {
                // Between waves, pausing cancels the countdown task and resuming schedules a new
                // one from the current counter.
                if (scheduledTask != 0 && isPause) {
                    Main.getInstance().getServer().getScheduler().cancelTask(this.scheduledTask);
                } else {
                    startCountdown();
                }
            } else {
                waveData.pause(isPause);
            }
        }
        return true;
    }

    /**
     * The scheduled countdown timer to let the wave countdown
     * This also stops the wave timer on its end
     */
    private void countdown() {
        //Let it be day when the wave is coming
        if (this.counter == ConfigData.getInstance().getWaveTimeBetween(this.arena.getArenaData().getGamemode())) {
            // The counter equals the full wait only on the first tick after a restart.
            this.arena.getOnlinePlayers().forEach(onlinePlayer -> onlinePlayer.setPlayerTime(-700, false));
        }
        this.counter--;
        // The arena time moves linearly from 1784 at the full wait to 12786 at 0. A 60-second wait
        // at counter 30 gives 7285.
        this.arena.setArenaTime((long) (12786 - 11002 * ((this.counter * 1.0) / ConfigData.getInstance().getWaveTimeBetween(this.arena.getArenaData().getGamemode()))));
        // The clamp keeps the progress from going negative on the final tick at -1, since BossBar
        // progress must stay between 0 and 1.
        bossBar.setProgress(Math.max(this.counter, 0) * 1.0f / ConfigData.getInstance().getWaveTimeBetween(this.arena.getArenaData().getGamemode()));
        if (this.counter >= 1) {
            this.bossBar.setTitle(Messages.format(MessageData.getMessage("bosbar.seconds-till-wave").replace("%AMOUNT%", this.counter + "")));
            this.bossBar.setColor(BarColor.GREEN);
        }
        if (this.counter == 120 || this.counter == 90 || this.counter == 60 || this.counter == 30 || this.counter == 10 || (this.counter <= 3 && this.counter > 1)) {
            this.arena.sendMessageToAll(MessageData.getMessage("wave.next-multiple").replace("%AMOUNT%", this.counter + ""));
        } else if (this.counter == 1) {
            this.arena.getOnlinePlayers().forEach(player -> this.arena.teleportHome(player, false));
            this.arena.sendMessageToAll(MessageData.getMessage("wave.next-single").replace("%AMOUNT%", this.counter + ""));
            this.bossBar.setTitle(Messages.format("bosbar.wave-start"));
            this.bossBar.setColor(BarColor.RED);
        } else if (this.counter == 0) {
            this.arena.sendMessageToAll("wave.starting");
        } else if (this.counter == -1) {
            this.bossBar.setVisible(false);
            this.arena.getOnlinePlayers().forEach(player -> this.arena.teleportHome(player, false));
            this.waveData = new WaveData(this.arena);
            SpawnWaves.spawn(this.arena.getArenaData().getWave(), this.arena);
            Main.getInstance().getServer().getScheduler().cancelTask(this.scheduledTask);
            scheduledTask = 0;
            // Resetting makes the new wave hold its finished state for the full delay before it
            // counts as won.
            threeSecCheck = 0;
        }
    }

    /**
     * Get the current information about the wave
     *
     * @return Information about the wave like the amount of mobs left
     */
    public String getInfo() {
        if (isPause) {
            return Messages.format("placeholders.wave.pause");
        }
        if (!isRunning) {
            return Messages.format("placeholders.wave.none");
        }
        if (this.counter > 0) {
            return Messages.format("placeholders.wave.countdown").replace("%AMOUNT%", counter + "");
        }
        if (this.waveData == null) {
            return Messages.format("placeholders.wave.spawning");
        }
        return Messages.format("placeholders.wave.remaining").replace("%AMOUNT%", this.waveData.getRemainingEntities() + "");
    }

    /**
     * Check the wavedata for dead entities
     */
    public void pingSec() {
        if (this.waveData != null) {
            this.waveData.checkDeaths();
            checkWaveDone();
        }
    }

    /**
     * Check whether the current wave is done
     * Once it has been done for three seconds, reward the players and start the countdown to the next wave
     */
    private void checkWaveDone() {
        // A paused wave is never counted as finished, and an unfinished or paused wave must hold
        // its finished state anew.
        if (this.waveData == null || !this.waveData.isDone() || isPause) {
            this.threeSecCheck = 0;
            return;
        }
        // Check 3 seconds to see if it is a temp thing.
        if (this.threeSecCheck == 0) {
            this.threeSecCheck = TimeHandler.getTime();
        }
        // The finished state must hold for 3 units of TimeHandler time before rewards run.
        if (this.threeSecCheck + 3 > TimeHandler.getTime()) {
            return;
        }
        if (this.arena.getOnlinePlayers().stream().noneMatch(p -> this.arena.isInsideArena(p.getLocation()))) {
            // The wave is still rewarded while no player is inside the arena; the game is only
            // paused.
            pause(true);
            this.arena.sendMessageToAll("arena.away");
        }

        this.bossBar.setTitle(Messages.format("bosbar.wave-finish"));
        this.bossBar.setColor(BarColor.GREEN);
        this.bossBar.setVisible(true);

        for (Player player : this.arena.getOnlinePlayers()) {
            player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, SoundCategory.PLAYERS, 1, 1);
            FireWorks.spawnFireWork(player.getLocation(), 2, 5);
            Economy.depositPlayer(player, ConfigData.getInstance().getWaveCoinsSucceed(this.arena.getArenaData().getGamemode()));
        }
        this.arena.getArenaData().editDifficulty(true);
        FireWorks.spawnFireWorksArena(arena.getArenaData().getSpawnLocation());

        if (scheduledTask != 0) {
            Main.getInstance().getServer().getScheduler().cancelTask(scheduledTask);
        }
        // The wave number must advance before the score update below reads it.
        this.arena.getArenaData().addWave();
        if (ConfigData.getInstance().getWaveHealOnSucceed(arena.getArenaData().getGamemode())) {
            this.arena.getOnlinePlayers().forEach(player -> player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue()));
        }
        this.counter = ConfigData.getInstance().getWaveTimeBetween(this.arena.getArenaData().getGamemode());
        // This reads waveData, so it must run before waveData is cleared.
        this.arena.getOnlinePlayers().forEach(player -> Messages.sendBigMessage(player, Arrays.asList(MessageData.getMessage("wave.survived").replace("%AMOUNT%", this.waveData.getWave() + ""), MessageData.getMessage("wave.next-multiple").replace("%AMOUNT%", this.counter + ""))));
        this.waveData.killWave();
        this.waveData = null;
        ScoreManager.getInstance().updateArenaScore(arena);
        startCountdown();
        // Paused above because nobody is inside: the countdown waits for the resume.
        if (isPause) Main.getInstance().getServer().getScheduler().cancelTask(scheduledTask);
    }

    /**
     * Start the wave timer and display the players that it is to start the wave
     */
    private void startCountdown() {
        // The 60-tick delay gives about three seconds before the first countdown tick, then one
        // tick per second.
        this.scheduledTask = Main.getInstance().getServer().getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), this::countdown, 60, 20);
        this.bossBar.setVisible(true);
        this.arena.getOnlinePlayers().forEach(player -> Messages.sendMessage(player, "wave.skip-timer"));
    }
}
