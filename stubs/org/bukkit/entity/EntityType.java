// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.entity;

/** The kinds of entity, each with the interface its entities implement. */
public enum EntityType
{
	PLAYER(Player.class), DROPPED_ITEM(Item.class), ARMOR_STAND(ArmorStand.class),
	AREA_EFFECT_CLOUD(AreaEffectCloud.class), FIREWORK(Firework.class), ARROW(Arrow.class), ZOMBIE(Zombie.class),
	SKELETON(Skeleton.class), WITHER_SKELETON(Mob.class), CREEPER(Creeper.class), SLIME(Slime.class),
	MAGMA_CUBE(Slime.class), PILLAGER(Pillager.class), ILLUSIONER(Illusioner.class), WOLF(Wolf.class),
	RABBIT(Rabbit.class), SHEEP(Sheep.class), SPIDER(Mob.class), CAVE_SPIDER(Mob.class), ENDERMAN(Mob.class),
	WITCH(Mob.class), VINDICATOR(Mob.class), EVOKER(Mob.class), RAVAGER(Mob.class), VEX(Mob.class),
	SILVERFISH(Mob.class), ENDERMITE(Mob.class), GUARDIAN(Mob.class), PIGLIN_BRUTE(Mob.class), HOGLIN(Mob.class),
	IRON_GOLEM(Mob.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass)
	{
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass()
	{
		return entityClass;
	}
}
