package NL.bellavel.ChunkDefence.waves;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Fireworks for a survived wave. They are spawned one after another through FireWorkTimer.
 */
public class FireWorks {
    /**
     * The timers still counting down; each FireWorkTimer adds itself here.
     */
    static final List<FireWorkTimer> timerList = new ArrayList<>();
    private static final Random random = new Random();

    /**
     * Counts every timer down once (TimeHandler calls this every 3 ticks) and drops the timers
     * that are done.
     */
    public static void updateTick() {
        timerList.forEach(FireWorkTimer::countdown);
        timerList.removeIf(timer -> timer.timer <= 0);
    }

    /**
     * Spawn one firework at a random spot up to spread blocks from the location, on X and Z.
     */
    static void spawn(Location location, int spread) {
        Location loc = location.clone().add(random.nextInt(spread * 2 + 1) - spread, 0, random.nextInt(spread * 2 + 1) - spread);
        Firework firework = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
        FireworkMeta meta = firework.getFireworkMeta();
        meta.addEffect(FireworkEffect.builder().withColor(Color.fromRGB(random.nextInt(0x1000000)))
                .with(FireworkEffect.Type.values()[random.nextInt(FireworkEffect.Type.values().length)]).build());
        meta.setPower(1);
        firework.setFireworkMeta(meta);
    }

    /**
     * Spawn a number of fireworks around the location, one every second timer step.
     *
     * @param location Centre of the fireworks
     * @param amount   Number of fireworks
     * @param spread   Largest distance from the centre
     */
    public static void spawnFireWork(Location location, int amount, int spread) {
        for (int i = 1; i <= amount; i++) {
            new FireWorkTimer(location, spread, i * 2);
        }
    }

    /**
     * The larger show around the arena's spawn location; nothing without one.
     */
    public static void spawnFireWorksArena(@Nullable Location location) {
        if (location == null) return;
        spawnFireWork(location, 10, 8);
    }
}
