// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

import org.bukkit.Particle;

/** A lingering cloud; a shop shows its name through one. */
public interface AreaEffectCloud extends Entity
{
	void setDuration(int duration);

	void setRadius(float radius);

	<T> void setParticle(Particle particle, T data);
}
