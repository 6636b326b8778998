/*
 * Draws the idle particle shape around a trap entity. calculateNextDelta turns the trap's particle
 * amount, size and period into a list of offsets. In spawnParticle, SPREAD and FLOOR each spawn
 * one burst and ignore the offsets, while every other value places one particle at each offset it
 * is given. For NONE, SPREAD and FLOOR the offset list is empty, so NONE shows nothing.
 */
package NL.bellavel.ChunkDefence.traps;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public enum ParticleType {
    NONE,
    SPIRAL,
    FLOOR,
    SPREAD,
    SURROUND,
    CYLINDER,
    FIREFLY;

    void spawnParticle(Entity entity, TrapBase trapBase, List<Vector> delta) {
        switch (this) {
            case SPREAD:
                entity.getWorld().spawnParticle(trapBase.getParticle(), entity.getLocation(),
                        trapBase.getParticleAmount(), trapBase.getParticleSize(),
                        trapBase.getParticleSize(), trapBase.getParticleSize(), trapBase.getParticleSpeed());
                break;
            case FLOOR:
                // Spawned 0.2 below the entity with no vertical spread, giving a flat layer.
                entity.getWorld().spawnParticle(trapBase.getParticle(), entity.getLocation().clone().add(0, -0.2, 0),
                        trapBase.getParticleAmount(), trapBase.getParticleSize(),
                        0, trapBase.getParticleSize(), trapBase.getParticleSpeed());

                break;
            default:
                for (Vector vector : delta) {
                    entity.getWorld().spawnParticle(trapBase.getParticle(), entity.getLocation().clone().add(vector),
                            1, 0, 0, 0, trapBase.getParticleSpeed());
                }
                break;
        }
    }

    List<Vector> calculateNextDelta(TrapBase trapBase) {
        List<Vector> deltas = new ArrayList<>();
        // Null traps and an amount of 0 or less give no offsets, which also keeps 2π / amount from
        // dividing by zero.
        if (trapBase != null && trapBase.getParticleAmount() > 0) {
            switch (this) {
                // Points around a vertical circle of radius size. Even indices lie in the x-y
                // plane and odd ones in the y-z plane. Points whose height falls below -0.3 are
                // dropped.
                case SURROUND:
                    for (int i = 0; i < trapBase.getParticleAmount(); i++) {
                        float[] v = calcSinCos(trapBase, i, false);
                        if (v[0] < -0.3) continue;
                        if (i % 2 == 0) {
                            deltas.add(new Vector(v[1], v[0], v[2]));
                        } else {
                            deltas.add(new Vector(v[2], v[0], v[1]));
                        }
                    }
                    break;
                // A horizontal ring of radius size at the entity's height, since the third value
                // is 0 without andExtra.
                case SPIRAL:
                    for (int i = 0; i < trapBase.getParticleAmount(); i++) {
                        float[] v = calcSinCos(trapBase, i, false);
                        deltas.add(new Vector(v[0], v[2], v[1]));
                    }
                    break;
                // A horizontal ring raised by the third value minus 0.2 / size, so the ring's
                // height follows the period.
                case CYLINDER:
                    for (int i = 0; i < trapBase.getParticleAmount(); i++) {
                        float[] v = calcSinCos(trapBase, i, true);
                        deltas.add(new Vector(v[0], v[2] - 0.2 / trapBase.getParticleSize(), v[1]));
                    }
                    break;
                case FIREFLY:
                    for (int i = 0; i < trapBase.getParticleAmount(); i++) {
                        // Each axis turns at its own multiple of the period (x twice, y three
                        // times, z once), so points wander instead of circling; y is lifted by 0.1
                        // / size.
                        float vX = (float) Math.sin(Math.toRadians(trapBase.getParticlePeriod() * 2) + 2 * Math.PI / trapBase.getParticleAmount() * i) * trapBase.getParticleSize();
                        float vY = (float) Math.sin(Math.toRadians(trapBase.getParticlePeriod() * 3) + 2 * Math.PI / trapBase.getParticleAmount() * i) * trapBase.getParticleSize();
                        float vZ = (float) Math.cos(Math.toRadians(trapBase.getParticlePeriod()) + 2 * Math.PI / trapBase.getParticleAmount() * i) * trapBase.getParticleSize();
                        deltas.add(new Vector(vX, vY + 0.1 / trapBase.getParticleSize(), vZ));
                    }
                    break;
            }
        }
        return deltas;
    }

    /**
     * The angle is the period in degrees plus 2π·t / amount, with sine and cosine scaled by size.
     * Example: amount 4, period 0, size 1, t 1 gives angle π/2, so v[0] is 1 and v[1] is about 0.
     * The third value, used only with andExtra, is a sine of period and size that stays within -1
     * to 1.
     */
    private float[] calcSinCos(TrapBase trapBase, int t, boolean andExtra) {
        float[] v = new float[3];
        v[0] = (float) Math.sin(Math.toRadians(trapBase.getParticlePeriod()) + 2 * Math.PI / trapBase.getParticleAmount() * t) * trapBase.getParticleSize();
        v[1] = (float) Math.cos(Math.toRadians(trapBase.getParticlePeriod()) + 2 * Math.PI / trapBase.getParticleAmount() * t) * trapBase.getParticleSize();
        v[2] = !andExtra ? 0 : (float) Math.sin(Math.toRadians(trapBase.getParticlePeriod()) * trapBase.getParticleSize() * 0.5 + trapBase.getParticleSize() * 0.5);
        return v;
    }
}
