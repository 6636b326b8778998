// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

import org.bukkit.util.EulerAngle;

/** A stand that shows items; the shops use invisible ones. */
public interface ArmorStand extends LivingEntity
{
	void setArms(boolean arms);

	void setVisible(boolean visible);

	void setSmall(boolean small);

	void setMarker(boolean marker);

	void setHeadPose(EulerAngle pose);

	void setRightArmPose(EulerAngle pose);
}
