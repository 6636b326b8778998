// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory.meta;

import com.google.common.collect.Multimap;

import java.util.List;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * An item's name, lore, enchants, flags and attribute modifiers.
 */
public interface ItemMeta extends Cloneable, ConfigurationSerializable
{
	boolean hasDisplayName();

	/**
	 * The name, or "" when there is none.
	 */
	String getDisplayName();

	/**
	 * Null or "" removes the name.
	 */
	void setDisplayName(String name);

	/**
	 * A copy of the lore, or null when there is none.
	 */
	List<String> getLore();

	void setLore(List<String> lore);

	boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

	void addItemFlags(ItemFlag... flags);

	/**
	 * A copy of the modifiers, or null when there are none.
	 */
	Multimap<Attribute, AttributeModifier> getAttributeModifiers();

	boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier);

	ItemMeta clone();
}
