// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.attribute;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

/**
 * A named change to an attribute, each with its own id.
 */
public class AttributeModifier implements ConfigurationSerializable
{
	/**
	 * Bukkit's Operation also has ADD_SCALAR and MULTIPLY_SCALAR_1, and this stub has only
	 * ADD_NUMBER, so deserialize throws here for any stored operation ordinal above 0.
	 */
	public enum Operation
	{
		ADD_NUMBER
	}

	private final UUID uuid;
	private final String name;
	private final double amount;
	private final Operation operation;

	public AttributeModifier(String name, double amount, Operation operation)
	{
		this(UUID.randomUUID(), name, amount, operation);
	}

	public AttributeModifier(UUID uuid, String name, double amount, Operation operation)
	{
		this.uuid = uuid;
		this.name = name;
		this.amount = amount;
		this.operation = operation;
	}

	public String getName()
	{
		return name;
	}

	public double getAmount()
	{
		return amount;
	}

	@Override
	public Map<String, Object> serialize()
	{
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("uuid", uuid.toString());
		map.put("name", name);
		map.put("operation", operation.ordinal());
		map.put("amount", amount);
		return map;
	}

	public static AttributeModifier deserialize(Map<String, Object> args)
	{
		return new AttributeModifier(UUID.fromString(args.get("uuid").toString()), String.valueOf(args.get("name")),
				((Number) args.get("amount")).doubleValue(), Operation.values()[((Number) args.get("operation")).intValue()]);
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof AttributeModifier)) return false;
		AttributeModifier other = (AttributeModifier) o;
		return uuid.equals(other.uuid) && name.equals(other.name) && amount == other.amount && operation == other.operation;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(uuid, name, amount, operation);
	}
}
