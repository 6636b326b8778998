// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

import org.bukkit.block.data.BlockData;

/**
 * The blocks and items that the plug-in and its resources name. (true) marks a block; tools and
 * armour give their durability.
 */
public enum Material
{
	AIR(true), STONE(true), GRASS_BLOCK(true), DIRT(true), OBSIDIAN(true), NETHERRACK(true),
	OAK_SAPLING(true), DEAD_BUSH(true), SUNFLOWER(true), GLASS(true), GLASS_PANE(true), WHITE_STAINED_GLASS_PANE(true),
	GRAY_STAINED_GLASS_PANE(true), LIGHT_GRAY_STAINED_GLASS_PANE(true), BLACK_STAINED_GLASS_PANE(true), BRICKS(true),
	MAGMA_BLOCK(true), DROPPER(true), LECTERN(true), BARRIER(true), STRUCTURE_VOID(true), BELL(true),
	BREWING_STAND(true), CHIPPED_ANVIL(true), CRAFTING_TABLE(true), DARK_OAK_DOOR(true), GREEN_CONCRETE(true),
	RED_CONCRETE(true), LIME_CONCRETE_POWDER(true), RED_CONCRETE_POWDER(true), OAK_FENCE_GATE(true), REDSTONE_TORCH(true),
	SMOOTH_QUARTZ_STAIRS(true), FIRE_CORAL_FAN(true), DEAD_FIRE_CORAL_FAN(true), PLAYER_HEAD(true), ZOMBIE_HEAD(true),
	CREEPER_HEAD(true), SKELETON_SKULL(true), WITHER_SKELETON_SKULL(true), OAK_SIGN(true), ACACIA_SIGN(true),
	SWEET_BERRY_BUSH(true), ARROW, SPECTRAL_ARROW, STICK, BOWL, BRICK, PAPER, BOOK, CLOCK, NAME_TAG, BLAZE_POWDER, FEATHER,
	COCOA_BEANS, DIAMOND, EMERALD, GOLD_INGOT, GOLD_NUGGET, IRON_INGOT, QUARTZ, REDSTONE, PRISMARINE_CRYSTALS, NETHER_STAR,
	HONEYCOMB, MELON_SEEDS, WHITE_DYE, PAINTING, POTATO, BREAD, APPLE, EXPERIENCE_BOTTLE, DRAGON_BREATH,
	HONEY_BOTTLE, ARMOR_STAND, WRITTEN_BOOK, MILK_BUCKET, BUCKET, POTION, BOW(384), CROSSBOW(465), TRIDENT(250),
	SHIELD(336), IRON_SWORD(250), DIAMOND_SWORD(1561), IRON_AXE(250), IRON_HOE(250), IRON_PICKAXE(250), IRON_SHOVEL(250),
	GOLDEN_HELMET(77), IRON_HELMET(165), IRON_CHESTPLATE(240), IRON_LEGGINGS(225), IRON_BOOTS(195),
	DIAMOND_CHESTPLATE(528), DIAMOND_LEGGINGS(495), DIAMOND_BOOTS(429);

	private boolean block;
	private short durability;

	Material()
	{
	}

	Material(boolean block)
	{
		this.block = block;
	}

	Material(int durability)
	{
		this.durability = (short) durability;
	}

	public boolean isAir()
	{
		return this == AIR;
	}

	public boolean isBlock()
	{
		return block;
	}

	/**
	 * Every constant, items included, gets a new empty BlockData with no methods of its own,
	 * whereas Bukkit's createBlockData builds the server's block data for that material.
	 */
	public BlockData createBlockData()
	{
		return new BlockData()
		{
		};
	}

	public short getMaxDurability()
	{
		return durability;
	}

	/**
	 * The constant of exactly this name, or null.
	 */
	public static Material getMaterial(String name)
	{
		for (Material material : values())
			if (material.name().equals(name)) return material;
		return null;
	}
}
