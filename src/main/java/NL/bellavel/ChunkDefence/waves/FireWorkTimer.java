package NL.bellavel.ChunkDefence.waves;

import org.bukkit.Location;

/**
 * Class with operations for timings of spawning Firework to link the spawn to the correct spawn location.
 */
class FireWorkTimer {

    private final Location location;
    private final int spread;
    int timer;

    /**
     * Create an object for spawning a firework at the given location, the firework will be spawned after a number of ticks have passed
     *
     * @param location Location of the firework spawn
     * @param spread   Local variable for the spread of the firework
     * @param ticks    Local variable for the delay
     */
    FireWorkTimer(Location location, int spread, int ticks) {
        this.location = location.clone();
        this.timer = ticks;
        this.spread = spread;
        // The constructor registers the timer in FireWorks.timerList itself, so creating an
        // instance is enough for it to be counted down.
        FireWorks.timerList.add(this);
    }

    /**
     * Count down the timer
     * If the timer is done, spawn the firework
     */
    void countdown() {
        this.timer--;
        // Equality rather than <= means the firework spawns exactly once, on the call that takes
        // the timer from 1 to 0; ticks of 0 or less never spawn.
        if (this.timer == 0) {
            FireWorks.spawn(location, spread);
        }
    }
}
