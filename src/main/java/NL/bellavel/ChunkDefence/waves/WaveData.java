package NL.bellavel.ChunkDefence.waves;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.data.MessageData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class WaveData {
    private final Arena arena;
    private final List<LivingEntity> waveEntities;
    private final BossBar bossBar;
    private int deaths;
    private boolean isSpawned;

    WaveData(Arena arena) {
        this.arena = arena;
        this.waveEntities = new ArrayList<>();
        this.deaths = 0;
        this.isSpawned = false;

        this.bossBar = Bukkit.createBossBar(Messages.format(MessageData.getMessage("bosbar.wave-during").replace("%WAVE%", arena.getArenaData().getWave() + "")), BarColor.RED, BarStyle.SOLID);
        arena.getOnlinePlayers().forEach(bossBar::addPlayer);
        updateBossBar();
    }

    int getWave() {
        return arena.getArenaData().getWave();
    }

    /**
     * used to get the remaining entities
     *
     * @return entities left in wave
     */
    int getRemainingEntities() {
        return waveEntities.size();
    }

    /**
     * used to add entity to this wave
     *
     * @param entity entity to add to this wave
     */
    public void addEntity(LivingEntity entity) {
        waveEntities.add(entity);
        // After the first add this stays true, because the list is never empty here.
        isSpawned = waveEntities.size() != 0;
        updateBossBar();
    }

    /**
     * Use to pause or resume the wave
     *
     * @param pause Wave pause value
     */
    void pause(boolean pause) {
        if (waveEntities.size() > 0) {
            PotionEffect potion_slow = new PotionEffect(PotionEffectType.SLOW, 9999, 9999, false, false);
            PotionEffect potion_weak = new PotionEffect(PotionEffectType.WEAKNESS, 9999, 9999, false, false);
            PotionEffect potion_invisible = new PotionEffect(PotionEffectType.INVISIBILITY, 9999, 9999, false, false);
            waveEntities.forEach(x -> {
                if (pause) {
                    x.setInvulnerable(true);
                    x.setGlowing(true);
                    x.addPotionEffect(potion_slow);
                    x.addPotionEffect(potion_weak);
                    x.addPotionEffect(potion_invisible);
                    removeTargets();
                } else {
                    x.setInvulnerable(false);
                    x.setGlowing(false);
                    x.removePotionEffect(PotionEffectType.SLOW);
                    x.removePotionEffect(PotionEffectType.WEAKNESS);
                    x.removePotionEffect(PotionEffectType.INVISIBILITY);
                    updateTargets(null);
                }

            });
        }
    }

    /**
     * used to unload all entities from this wave
     */
    void killWave() {
        bossBar.removeAll();
        for (LivingEntity waveEntity : waveEntities) {
            if (!waveEntity.isDead()) waveEntity.remove();
        }
    }

    /**
     * Update the active entities to the new active target
     *
     * @param target Player to update, null for all.
     */
    public void updateTargets(@Nullable Player target) {
        List<Player> alive = new ArrayList<>(arena.getOnlinePlayers());
        alive.removeIf(x -> !arena.isInsideArena(x.getLocation()));
        for (LivingEntity waveEntity : waveEntities) {
            // Every wave entity must be a Mob or the cast fails. A null target retargets all
            // living mobs; otherwise only those chasing that player are retargeted.
            if (!waveEntity.isDead() && (target == null || ((Mob) waveEntity).getTarget() == target)) {
                Player newTarget;
                // With no player inside the arena the mob gets no target.
                if (alive.size() == 1) newTarget = alive.get(0);
                else newTarget = alive.isEmpty() ? null : alive.get(new Random().nextInt(alive.size()));
                ((Mob) waveEntity).setTarget(newTarget);
            }
        }
    }

    private void removeTargets() {
        for (LivingEntity waveEntity : waveEntities) {
            if (!waveEntity.isDead())
                ((Mob) waveEntity).setTarget(null);
        }
    }

    /**
     * Check all entities in this wave for death
     */
    void checkDeaths() {
        int size = waveEntities.size();
        // Deaths are counted as how many invalid entities this pass removed, so each entity adds
        // to deaths only once.
        waveEntities.removeIf(x -> !x.isValid());
        deaths += size - waveEntities.size();
        updateBossBar();
    }

    /**
     * Used to check if the wave is completed (spawned & dead)
     *
     * @return A boolean if this wave is completed
     */
    boolean isDone() {
        // isSpawned keeps a wave that has not spawned anything yet from counting as finished.
        return waveEntities.size() == 0 && isSpawned;
    }

    private void updateBossBar() {
        bossBar.setVisible(true);
        // An empty list sets progress to 0 and skips the ratio, which would otherwise divide by
        // zero before any spawn.
        if (waveEntities.size() == 0) bossBar.setProgress(0);
        else {
            // The 1.0 forces floating division, so progress is the share still alive, in (0, 1].
            bossBar.setProgress((waveEntities.size() * 1.0 / (waveEntities.size() + deaths)));
            // Time of day tracks how much of the wave is left, using integer maths with the
            // multiply done first. With 3 left and 1 death, 6000*3/4 = 4500, giving 16500. A full
            // wave gives 15000, and it nears 21000 as mobs die.
            arena.setArenaTime(21000 - 6000 * waveEntities.size() / (waveEntities.size() + deaths));
        }
        // Once the wave is done, players are taken off the bar.
        if (isDone()) bossBar.removeAll();
    }

    public void highlightEntities() {
        PotionEffect potionEffect = new PotionEffect(PotionEffectType.GLOWING, 200, 0, false, false, false);
        waveEntities.forEach(livingEntity -> livingEntity.addPotionEffect(potionEffect));
    }
}
