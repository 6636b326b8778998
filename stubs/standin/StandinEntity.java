// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Pillager;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The state of one entity. A spawned entity is a {@link Proxy} of its type's interface (so
 * {@code instanceof Zombie} holds) that hands the members declared here to this object, and keeps what
 * a type's own setters set (size, powered, target, ...) for its getters. Players are
 * {@link StandinPlayer}, a subclass.
 */
public class StandinEntity implements LivingEntity, InvocationHandler
{
	private final EntityType type;
	private final UUID uniqueId;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
	private final Map<Object, Object> data = new HashMap<>();
	private final Map<String, Object> properties = new HashMap<>();
	private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final List<Entity> passengers = new ArrayList<>();
	private final EntityEquipment equipment;
	protected Entity self = this;
	protected Location location;
	protected double health;
	protected boolean dead;
	private Player killer;
	private String customName;
	private boolean invulnerable;

	protected StandinEntity(EntityType type, UUID uniqueId, Location location, EntityEquipment equipment)
	{
		this.type = type;
		this.uniqueId = uniqueId;
		this.location = location;
		this.equipment = equipment;
		// The base health per type is a fixed table here, and every type not listed gets 20.
		health = switch (type)
		{
			case SPIDER, SLIME -> 16;
			case PILLAGER, VINDICATOR -> 24;
			case PIGLIN_BRUTE -> 50;
			case RAVAGER, IRON_GOLEM -> 100;
			default -> 20;
		};
		attributes.put(Attribute.GENERIC_MAX_HEALTH, new StandinAttributeInstance(health));
		// Every type gets a base attack damage of 2 here, whereas on the server the base value
		// depends on the entity type.
		attributes.put(Attribute.GENERIC_ATTACK_DAMAGE, new StandinAttributeInstance(2));
	}

	/** A new entity of that type at that place, not yet in its world (World.spawnEntity adds it). */
	static Entity create(EntityType type, Location location)
	{
		StandinEntity state = new StandinEntity(type, UUID.randomUUID(), location, new StandinEquipment());
		Class<?> entityClass = switch (type)
		{
			case DROPPED_ITEM -> Entity.class;
			case ARMOR_STAND -> ArmorStand.class;
			case AREA_EFFECT_CLOUD -> AreaEffectCloud.class;
			case FIREWORK -> Firework.class;
			case ARROW -> Arrow.class;
			case ZOMBIE -> Zombie.class;
			case SKELETON -> Skeleton.class;
			case CREEPER -> Creeper.class;
			case SLIME -> Slime.class;
			case PILLAGER -> Pillager.class;
			// Types not listed become a plain Mob proxy, so instanceof checks for their own
			// interfaces (such as Spider) fail, unlike Bukkit, where each entity implements its
			// type's interface.
			default -> Mob.class;
		};
		state.self = (Entity) Proxy.newProxyInstance(StandinEntity.class.getClassLoader(), new Class<?>[] {entityClass}, state);
		return state.self;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		String name = method.getName();
		if (name.equals("equals"))
			return proxy == args[0];
		try
		{
			return StandinEntity.class.getMethod(name, method.getParameterTypes()).invoke(this, args);
		} catch (InvocationTargetException ex)
		{
			throw ex.getCause();
		} catch (NoSuchMethodException ex)
		{
			// A member of the entity's own type: setters keep their value for the getters.
			if (name.startsWith("set"))
			{
				properties.put(name.substring(3), args == null ? Boolean.TRUE : args[0]);
				return null;
			}
			String key = name.substring(name.startsWith("is") ? 2 : 3);
			if (name.equals("getFireworkMeta"))
				properties.putIfAbsent(key, new StandinItemMeta.Firework());
			Object value = properties.get(key);
			Class<?> returns = method.getReturnType();
			// A getter whose setter was never called gives false, 0 or null here, whatever the
			// server would report for that entity.
			if (value == null && returns == boolean.class)
				return false;
			if (value == null && returns.isPrimitive())
				return returns == int.class ? (Object) 0 : (Object) 0.0;
			return value;
		}
	}

	// Entity

	@Override public EntityType getType() { return type; }
	public UUID getUniqueId() { return uniqueId; }
	@Override public Location getLocation() { return location.clone(); }
	@Override public World getWorld() { return location.getWorld(); }
	@Override public boolean isDead() { return dead; }
	@Override public void setCustomName(String name) { customName = name; }
	@Override public void setCustomNameVisible(boolean flag) { properties.put("CustomNameVisible", flag); }
	@Override public void setGlowing(boolean flag) { properties.put("Glowing", flag); }
	@Override public void setSilent(boolean flag) { properties.put("Silent", flag); }
	@Override public void setInvulnerable(boolean flag) { invulnerable = flag; }
	@Override public void setGravity(boolean gravity) { properties.put("Gravity", gravity); }
	@Override public void setVisibleByDefault(boolean visible) { properties.put("VisibleByDefault", visible); }
	@Override public void setFireTicks(int ticks) { properties.put("FireTicks", ticks); }

	/** The custom name, else the type's name as the game shows it ("Piglin Brute"). */
	@Override
	public String getName()
	{
		if (customName != null)
			return customName;
		StringBuilder name = new StringBuilder();
		for (String word : type.name().toLowerCase().split("_"))
			name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		return name.toString();
	}

	@Override
	public boolean isValid()
	{
		return !dead && ((StandinWorld) getWorld()).getEntities().contains(self);
	}

	@Override
	public boolean teleport(Location location)
	{
		StandinServer.checkMainThread("entity teleport");
		this.location = location.clone();
		return true;
	}

	@Override
	public List<Entity> getNearbyEntities(double x, double y, double z)
	{
		List<Entity> near = new ArrayList<>(((StandinWorld) getWorld()).getNearbyEntities(location, x, y, z));
		near.remove(self);
		return near;
	}

	@Override
	public void remove()
	{
		((StandinWorld) getWorld()).removeEntity(self);
	}

	@Override
	public boolean addPassenger(Entity passenger)
	{
		// The passenger is only recorded: it does not move with this entity here and no mount
		// event fires, unlike on the server.
		return passengers.add(passenger);
	}

	/** Only ChunkDefence sets metadata here, so a value set again replaces the earlier one. */
	@Override
	public void setMetadata(String key, MetadataValue value)
	{
		metadata.put(key, List.of(value));
	}

	@Override
	public List<MetadataValue> getMetadata(String key)
	{
		return new ArrayList<>(metadata.getOrDefault(key, List.of()));
	}

	@Override
	public boolean hasMetadata(String key)
	{
		return !metadata.getOrDefault(key, List.of()).isEmpty();
	}

	@Override
	public PersistentDataContainer getPersistentDataContainer()
	{
		// The type argument is ignored: values are stored as given and cast back on get, whereas
		// Bukkit converts them through the type's primitive form.
		return new PersistentDataContainer()
		{
			@Override
			public <T, Z> void set(org.bukkit.NamespacedKey key, PersistentDataType<T, Z> type, Z value)
			{
				data.put(key, value);
			}

			@Override
			@SuppressWarnings("unchecked")
			public <T, Z> Z get(org.bukkit.NamespacedKey key, PersistentDataType<T, Z> type)
			{
				return (Z) data.get(key);
			}
		};
	}

	// LivingEntity

	public double getHealth() { return health; }
	@Override public Player getKiller() { return killer; }
	@Override public EntityEquipment getEquipment() { return equipment; }
	@Override public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }
	@Override public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
	@Override public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	@Override public void setGliding(boolean gliding) { properties.put("Gliding", gliding); }
	@Override public void setRemoveWhenFarAway(boolean remove) { properties.put("RemoveWhenFarAway", remove); }
	@Override public void setCanPickupItems(boolean pickup) { properties.put("CanPickupItems", pickup); }

	@Override
	public Location getEyeLocation()
	{
		// Every non-player type gets an eye height of 1.5 here, while on the server the height
		// depends on the type.
		return getLocation().add(0, type == EntityType.PLAYER ? 1.62 : 1.5, 0);
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect)
	{
		effects.put(effect.getType(), effect);
		return true;
	}

	/** Sets the health; at 0 the entity dies. */
	@Override
	public void setHealth(double health)
	{
		// There is no range check here; the server throws IllegalArgumentException for health
		// below 0 or above the maximum health.
		this.health = health;
		if (health <= 0 && !dead)
			die();
	}

	@Override
	public void damage(double amount)
	{
		damage(amount, null);
	}

	/**
	 * Fires EntityDamageEvent; unless it is cancelled, takes the damage off the health. A player who
	 * deals it becomes the killer and has it counted (DAMAGE_DEALT, in tenths).
	 */
	public void damage(double amount, Entity source)
	{
		if (dead || invulnerable)
			return;
		EntityDamageEvent event = new EntityDamageEvent(self);
		StandinServer.callEvent(event);
		if (event.isCancelled())
			return;
		if (source instanceof StandinPlayer player)
		{
			killer = player;
			player.addStatistic(org.bukkit.Statistic.DAMAGE_DEALT, (int) Math.round(amount * 10));
		}
		setHealth(Math.max(0, health - amount));
	}

	/** The mob dies: its killer counts it (MOB_KILLS), EntityDeathEvent fires, and it leaves the world. */
	protected void die()
	{
		dead = true;
		if (killer instanceof StandinPlayer player)
			player.addStatistic(org.bukkit.Statistic.MOB_KILLS, 1);
		// The death event always carries an empty drop list here, where the server fills it with
		// the mob's loot.
		StandinServer.callEvent(new EntityDeathEvent((LivingEntity) self, new ArrayList<>()));
		remove();
	}
}
