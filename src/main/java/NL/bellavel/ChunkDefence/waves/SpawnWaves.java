package NL.bellavel.ChunkDefence.waves;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaData;
import NL.bellavel.ChunkDefence.arenas.ArenaEditor;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.DefinedMobData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Illusioner;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Pillager;
import org.bukkit.entity.Rabbit;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.Lootable;
import org.bukkit.material.Colorable;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

/**
 * Class for spawning the mobs of a wave.
 */
public class SpawnWaves {
    /**
     * The key of the metadata value saying the amount of coins for killing this entity
     */
    public static final String METADATA_KEY_COINS = "killCoins";

    /**
     * Spawn the mobs of all the mobs in the given wave
     *
     * @param wave  Wave to spawn
     * @param arena Arena where you want to spawn it
     */
    public static void spawn(int wave, Arena arena) {
        Map<Integer, DefinedMobData> list;
        //If the levels are defined, use the wave as defined.
        if (ConfigData.getInstance().isWaveDefined(wave)) {
            list = ConfigData.getInstance().getWave(wave);
        } else {
            list = SpawnWaves.getGeneratedWave(wave);
        }

        List<Location> availableLocations = availableSpawnLocation(arena.getArenaData().getSpawnLocation());
        // With no valid spawn block in the arena, nothing of the wave is spawned.
        if (availableLocations.size() == 0) {
            arena.sendMessageToAll("exception.spawnloactions");
        } else {
            //The key holds the amount in its last two digits
            list.forEach((x, y) -> {
                // A key is count + 100 * group index, so key 203 spawns 3 mobs for the third
                // group.
                for (int i = x % 100; i > 0; i--) {
                    // Each mob gets an independent uniform pick, so several mobs can share one
                    // spawn location.
                    spawnEntity(y, arena, availableLocations.get(new Random().nextInt(availableLocations.size())));
                }
            });
        }
    }

    /**
     * Generate a random wave by the given wave number
     *
     * @param wave Wave number
     * @return Map of the mobs and quantity as each key and value
     */
    //Generates a new wave level based on the current level
    public static Map<Integer, DefinedMobData> getGeneratedWave(int wave) {
        //Startup
        int pointsToSpawn;
        int groups;
        int groupsize;
        Map<Integer, DefinedMobData> list = new HashMap<>();
        if (wave <= 0) {
            return list;
        }
        // Seeding with the wave number makes a given wave produce the same groups as long as the
        // generated mob list stays the same.
        Random random = new Random(wave);

        //Points to spawn by the current wave
        pointsToSpawn = (int) (2 + 0.1 * Math.pow(wave - 1, 2.24));
        // Wave 11 gives ceil(11^0.4 / 2) = ceil(1.30) = 2 groups, so groupsize = 19 / 2 = 9 and
        // maxGroup = 5 + 2 = 7.
        groups = (int) Math.ceil(Math.pow(wave, 0.4) / 2);
        groupsize = pointsToSpawn / groups;
        int maxGroup = 5 + (int) (wave * 0.2);


        while (pointsToSpawn > 0) {
            List<DefinedMobData> possibleMobs = new ArrayList<>();
            int group_points = groupsize;
            // When another full group would not fit after this one, the whole remainder goes into
            // this group. For wave 11 that gives 9 points, then 10 points, with no small leftover
            // group.
            if (group_points * 2 > pointsToSpawn) {
                group_points = pointsToSpawn;
            }
            pointsToSpawn -= group_points;

            //Find possible mobs in the current spawn group.
            for (DefinedMobData mobData : ConfigData.getInstance().getAllGeneratedMobs()) {
                // A mob qualifies if one fits in the group and no more than maxGroup of it are
                // needed. At least one generated mob must qualify, or nextInt(0) throws. Weights
                // must be positive, or the division throws.
                if (mobData.getWeight() <= group_points && group_points / mobData.getWeight() <= maxGroup) {
                    possibleMobs.add(mobData);
                }
            }
            DefinedMobData dmd = possibleMobs.get(random.nextInt(possibleMobs.size())); //Choose a random mob from the possible mobs
            random.setSeed(dmd.getEntityType().name().hashCode() + dmd.getWeight() + wave); // Set the seed so the same wave generates the same mobs every time

            // The rounded count goes in the low digits and the index in the hundreds, so the same
            // mob can appear in several groups without overwriting a key. Ten points of weight 3
            // in the second group store 3 + 100 = 103.
            list.put(((int) Math.round(group_points * 1.0 / dmd.getWeight())) + 100 * list.size(), dmd);
        }

        return list;
    }

    /**
     * Get a list of locations where the mobs are allowed to spawn in the arena
     * A location is allowed to spawn when the block below is the configured spawn block and the block above is empty
     *
     * @param spawnLocation The arena's spawn location, which tells the arena and its world.
     * @return List of locations where the mobs are allowed to spawn
     */
    //Getting a list of possible locations for mobs to spawn in the arena
    static List<Location> availableSpawnLocation(Location spawnLocation) {
        // Work on a copy, because the coordinates are overwritten below and the caller's location
        // must stay unchanged.
        Location location = spawnLocation.clone();
        List<Location> locations = new ArrayList<>();
        Arena arena = ArenaManager.getInstance().getArena(location);
        if (arena == null) {
            return locations;
        }
        Vector start = arena.getArenaData().getArenaLoc();
        Vector dimensions = ArenaEditor.getInstance().getDimensions(arena.getArenaData().getSchematicName());
        if (dimensions == null) {
            // Unknown schematic dimensions reduce the scan to the single block at the arena
            // origin.
            dimensions = new Vector(0, 0, 0);
        }
        // Vector.add changes dimensions in place, turning the size into the far corner. The loops
        // include both ends, so each axis scans size + 1 blocks.
        dimensions = dimensions.add(start);
        location.setX(start.getBlockX());
        location.setY(start.getBlockY());
        location.setZ(start.getBlockZ());
        if (location.getWorld() == null) {
            return locations;
        }
        for (int x = location.getBlockX(); x <= dimensions.getBlockX(); x++) {
            for (int y = location.getBlockY(); y <= dimensions.getBlockY(); y++) {
                for (int z = location.getBlockZ(); z <= dimensions.getBlockZ(); z++) {
                    if (location.getWorld().getBlockAt(x, y, z).getType() == ConfigData.getInstance().getSpawnBlock()
                            && location.getWorld().getBlockAt(x, y + 1, z).isEmpty()) {
                        // The mob stands centred on top of the spawn block, inside the empty block
                        // above it.
                        locations.add(new Location(location.getWorld(), x + 0.5, y + 1, z + 0.5));
                    }
                }
            }
        }
        return locations;
    }

    /**
     * Spawn the given entity at the given location
     *
     * @param mobData  The mob that has to be spawned
     * @param arena    Arena of the wave where it spawned in
     * @param location Location of the spawn
     * @return the entity's class instance
     */

    private static LivingEntity spawnEntity(DefinedMobData mobData, Arena arena, Location location) {
        // The cast requires the configured entity type to be a living entity.
        LivingEntity entity = (LivingEntity) location.getWorld().spawnEntity(location, mobData.getEntityType());
        setDefault(entity, arena.getArenaData().getDifficulty(), mobData, arena.getArenaData());
        if (entity instanceof Mob) {
            ((Mob) entity).setTarget(arena.getRandomOnlinePlayer());
        }
        if (mobData.getPassenger() != null) {
            // The passenger goes through the same spawn path, so it also gets defaults and a
            // target, and it can carry its own passenger.
            LivingEntity passenger = spawnEntity(mobData.getPassenger(), arena, location);
            entity.addPassenger(passenger);
        }
        return entity;
    }

    /**
     * This method sets default values for the entity
     * Like set custom names and metadata and changing their health
     *
     * @param entity     Entity
     * @param difficulty Arena difficulty
     * @param mobData    Mob data
     * @param arenaData  Data of the arena
     */
    private static void setDefault(LivingEntity entity, int difficulty, DefinedMobData mobData, ArenaData arenaData) {
        //Set metadata for coins
        entity.setMetadata(METADATA_KEY_COINS, new FixedMetadataValue(Main.getInstance(), mobData.getCoins()));
        //Set Silent
        entity.setSilent(mobData.getSilent());

        entity.setGlowing(mobData.getGlowing());

        entity.setGliding(mobData.getGliding());

        entity.setRemoveWhenFarAway(false); // Don't despawn when far away from players

        if (entity.getEquipment() != null) {
            //Clear existing equipment
            entity.getEquipment().clear();
            //Set the equipment
            entity.getEquipment().setItemInMainHand(mobData.getEntityMainHand());
            entity.getEquipment().setItemInOffHand(mobData.getEntityOffHand());
            entity.getEquipment().setHelmet(mobData.getEntityHelmet());
            entity.getEquipment().setChestplate(mobData.getEntityChestPlate());
            entity.getEquipment().setLeggings(mobData.getEntityLeggings());
            entity.getEquipment().setBoots(mobData.getEntityBoots());
        }
        entity.setCanPickupItems(false);

        //Stop entity from dropping loot
        if (entity instanceof Lootable) {
            ((Lootable) entity).setLootTable(null);
        }

        //Entity specific adjustments
        if (entity instanceof Zombie) {
            ((Zombie) entity).setBaby(!mobData.getEntityAdult());
        }
        if (entity instanceof Rabbit) {
            ((Rabbit) entity).setRabbitType(Rabbit.Type.THE_KILLER_BUNNY);
        }
        if (entity instanceof Wolf) {
            ((Wolf) entity).setAngry(true);
        }
        if (entity instanceof Slime) {
            ((Slime) entity).setSize(mobData.getSize());
        }
        //Return the bow for the mobs that originate from that
        if (entity instanceof Skeleton || entity instanceof Illusioner) {
            // The equipment was cleared above, so a bow is restored only when no main-hand item is
            // configured.
            if (mobData.getEntityMainHand() == null) {
                entity.getEquipment().setItemInMainHand(new ItemStack(Material.BOW));
            }
        }
        //Return the Crossbow for the mobs that originate from that
        if (entity instanceof Pillager) {
            // Same rule as the bow: the crossbow is restored only without a configured main-hand
            // item.
            if (mobData.getEntityMainHand() == null) {
                entity.getEquipment().setItemInMainHand(new ItemStack(Material.CROSSBOW));
            }
        }
        if (entity instanceof Creeper) {
            ((Creeper) entity).setExplosionRadius(mobData.getExplosionRadius());
            ((Creeper) entity).setPowered(mobData.getPowered());
        }
        if (mobData.getCustomName() != null) {
            entity.setCustomName(Messages.format(mobData.getCustomName()));
            entity.setCustomNameVisible(true);
        }
        // An unknown colour name is logged to the console and replaced by purple instead of
        // aborting the spawn.
        if (entity instanceof Colorable && mobData.getColor() != null) {
            try {
                ((Colorable) entity).setColor(DyeColor.valueOf(mobData.getColor().toUpperCase()));
            } catch (IllegalArgumentException ex) {
                Messages.sendConsoleWarning("Unknown DyeColor: " + mobData.getColor() + ". Setting to purple.");
                ((Colorable) entity).setColor(DyeColor.PURPLE);
            }
        }

        if (entity instanceof Ageable) {
            if (mobData.getEntityAdult()) {
                ((Ageable) entity).setAdult();
            } else {
                ((Ageable) entity).setBaby();
            }
        }

        //Set health for entity
        if (ConfigData.getInstance().isAdaptiveDifficulty(arenaData.getGamemode())) {
            //If defined, get defined health.
            int newHealth = mobData.getEntityHealth() != -1 ? mobData.getEntityHealth() : (int) (entity.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() * (difficulty / ((new Random()).nextInt(20) + 90.0)));

            // newHealth is the configured health, or -1 when unset. When unset, the default max
            // health is scaled by difficulty / (90..109). Max health 20 at difficulty 100 gives 18
            // to 22 after truncation.
            entity.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(newHealth);
            // Health is set after the max so the mob starts at full health.
            entity.setHealth(entity.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        }
        //Set damage for entity
        //Set additional damage
        if (mobData.getAdditionalDamage() != 0) {
            //Get existing damage
            double base = entity.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getBaseValue();
            //Add new damage
            entity.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(base + mobData.getAdditionalDamage());
        }
    }
}
