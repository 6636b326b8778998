// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.attribute;

/**
 * One attribute of one entity.
 */
public interface AttributeInstance
{
	double getBaseValue();

	void setBaseValue(double value);

	/**
	 * The value in effect: the base value, as entities here carry no modifiers.
	 */
	double getValue();
}
