/*
 * Plays the effect of a trap hit, called by DamageType.attack once per target. AREA_TRAP bursts
 * particles around the trap's display, AREA_ATTACK around the target, and AREA_BOTH does both.
 * PROJECTILE draws a line from the display to one block above the target's location. Every value,
 * NONE included, then plays the trap's attack sound at the display.
 */
package NL.bellavel.ChunkDefence.traps;

import org.bukkit.Location;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public enum ParticleOnAttack {
    NONE,
    AREA_TRAP,
    AREA_ATTACK,
    AREA_BOTH,
    PROJECTILE;

    void summonAttackParticles(TrapLocation trapLocation, Entity entityAttacked) {
        switch (this) {
            case AREA_TRAP:
                summonAreaTrap(trapLocation);
                break;
            case AREA_ATTACK:
                summonAreaAttack(trapLocation.trapBase, entityAttacked);
                break;
            case AREA_BOTH:
                summonAreaTrap(trapLocation);
                summonAreaAttack(trapLocation.trapBase, entityAttacked);
                break;
            case PROJECTILE:
                drawLine(trapLocation.display.getLocation(), entityAttacked.getLocation().add(0, 1, 0),
                        trapLocation.display.getWorld(), trapLocation.trapBase);
                break;
        }
        trapLocation.display.getWorld().playSound(trapLocation.display.getLocation(), trapLocation.trapBase.getSoundOnAttack(), SoundCategory.PLAYERS, 0.5f, 1);
    }

    private void summonAreaTrap(TrapLocation trapLocation) {
        // Twice the trap's particle amount, spread one block on each axis around the display.
        trapLocation.display.getWorld().spawnParticle(trapLocation.trapBase.getParticle(), trapLocation.display.getLocation(),
                trapLocation.trapBase.getParticleAmount() * 2,
                1, 1, 1, trapLocation.trapBase.getParticleSpeed());
    }

    private void summonAreaAttack(TrapBase trapBase, Entity entityAttacked) {
        // Four times the particle amount, spread half a block around the target.
        entityAttacked.getWorld().spawnParticle(trapBase.getParticle(), entityAttacked.getLocation(),
                trapBase.getParticleAmount() * 4,
                .5, .5, .5, trapBase.getParticleSpeed());
    }

    /**
     * Places a burst every 0.2 blocks from point1 toward point2, e.g. a distance of 1.0 gives
     * bursts at 0, 0.2, 0.4, 0.6 and 0.8. If the points coincide, the distance is 0 and the loop
     * doesn't run.
     */
    private void drawLine(Location point1, Location point2, World world, TrapBase trapBase) {
        double distance = point1.distance(point2);
        Vector p1 = point1.toVector();
        Vector p2 = point2.toVector();
        Vector vector = p2.clone().subtract(p1).normalize().multiply(0.2);

        // p1 comes from toVector, a new vector, so stepping it leaves point1 unchanged.
        for (double length = 0; length < distance; p1.add(vector), length += 0.2) {
            // Integer division: a particle amount of 10 gives 2 per step, and an amount of 3 gives
            // 0.
            world.spawnParticle(trapBase.getParticle(), p1.getX(), p1.getY(), p1.getZ(),
                    trapBase.getParticleAmount() / 4,
                    0.1, 0.1, 0.1, trapBase.getParticleSpeed());
        }
    }

}
