/*
 * Decides how a trap hurts what is near it: NONE does nothing, DAMAGE deals the trap's damage and
 * POTION_EFFECT applies its potion effect. attack collects entities around the trap's display
 * within the target range, filters them with isTarget and caps them at the target amount. Then,
 * for each target, it applies the effect, lowers durability, optionally sets the target on fire,
 * tags it with the owner and plays the attack particles.
 */
package NL.bellavel.ChunkDefence.traps;

import NL.bellavel.ChunkDefence.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.metadata.FixedMetadataValue;

public enum DamageType {
    NONE,
    DAMAGE,
    POTION_EFFECT;

    /**
     * With an empty target list, any living entity except armor stands and players is hit. With a
     * list, only the listed types are hit, e.g. a list holding PLAYER hits players.
     */
    private boolean isTarget(Entity entity, TrapBase trapBase) {
        return entity instanceof LivingEntity
                && entity.getType() != EntityType.ARMOR_STAND
                && (trapBase.getTargetEntity().size() <= 0
                || trapBase.getTargetEntity().contains(entity.getType()))
                && (trapBase.getTargetEntity().size() > 0 || entity.getType() != EntityType.PLAYER);
    }

    void attack(TrapLocation trapLocation) {
        // A trap needs both an owner and a trap type before it can attack.
        if (this == NONE || trapLocation.owner == null || trapLocation.trapBase == null) return;

        // The same range is used on all three axes, so the search covers a box around the display.
        List<Entity> entities = trapLocation.display.getNearbyEntities(
                trapLocation.trapBase.getTargetRange(),
                trapLocation.trapBase.getTargetRange(),
                trapLocation.trapBase.getTargetRange());

        List<LivingEntity> targets = new ArrayList<>();
        for (Entity entity : entities) {
            if (isTarget(entity, trapLocation.trapBase))
                targets.add((LivingEntity) entity);

            // Collection stops once the target amount is reached. An amount of 0 or less (-1 in
            // the editor) has no limit, so every target in range is taken.
            if (trapLocation.trapBase.getTargetAmount() > 0 && targets.size() >= trapLocation.trapBase.getTargetAmount())
                break;
        }

        for (LivingEntity targetEntity : targets) {
            switch (this) {
                case DAMAGE:
                    targetEntity.damage(trapLocation.trapBase.getDamage());
                    break;
                case POTION_EFFECT:
                    targetEntity.addPotionEffect(trapLocation.trapBase.getPotionEffect());
            }

            // Durability drops once for each target hit, so a hit on three targets costs three.
            trapLocation.lowerDurability();

            // 100 ticks is five seconds of fire.
            if (trapLocation.trapBase.isSetOnFire()) targetEntity.setFireTicks(100);

            // Records the trap's owner on the target under "lastAttack".
            targetEntity.setMetadata("lastAttack", new FixedMetadataValue(Main.getInstance(), trapLocation.owner));
            trapLocation.trapBase.getParticleOnAttack().summonAttackParticles(trapLocation, targetEntity);
        }

    }
}
