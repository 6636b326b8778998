// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An entity with health (Bukkit's Damageable and Attributable members are folded in here). */
public interface LivingEntity extends Entity
{
	AttributeInstance getAttribute(Attribute attribute);

	void setHealth(double health);

	void damage(double amount);

	Player getKiller();

	Location getEyeLocation();

	EntityEquipment getEquipment();

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();

	void setGliding(boolean gliding);

	void setRemoveWhenFarAway(boolean remove);

	void setCanPickupItems(boolean pickup);
}
