// Stand-in for the host (Minecraft server): one attribute of an entity.
package standin;

import org.bukkit.attribute.AttributeInstance;

/**
 * An attribute with a base value.
 */
public class StandinAttributeInstance implements AttributeInstance
{
	private double base;

	public StandinAttributeInstance(double base)
	{
		this.base = base;
	}

	@Override
	public double getBaseValue()
	{
		return base;
	}

	@Override
	public void setBaseValue(double value)
	{
		base = value;
	}

	@Override
	public double getValue()
	{
		return base;
	}
}
