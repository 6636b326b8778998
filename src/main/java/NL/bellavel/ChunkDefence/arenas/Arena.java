/*
 * Tracks one arena's players and wave lifecycle on top of its persisted ArenaData. Members (UUIDs
 * kept in ArenaData) enter through playerJoin, either straight into onlinePlayers or, while a wave
 * runs, into playerQueue, which pingSec empties into onlinePlayers once the wave is over. A
 * WaveController is created when the first player comes online, and it is shut down and set to
 * null when the last online player quits. playerAdd stores a new member and then joins them;
 * playerRemove drops the member, quits them, and removes the whole arena through ArenaManager when
 * no members remain.
 */
package NL.bellavel.ChunkDefence.arenas;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.TimeHandler;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.MessageData;
import NL.bellavel.ChunkDefence.players.Economy;
import NL.bellavel.ChunkDefence.statistics.ScoreManager;
import NL.bellavel.ChunkDefence.waves.WaveController;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Arena
{
    private final ArenaData arenaData;
    /**
     * Players currently taking part; the wave controller is told of changes to this list through
     * updatePlayers.
     */
    private final List<Player> onlinePlayers;
    /**
     * Members who joined during a wave; they get no broadcasts and are not counted until pingSec
     * moves them over.
     */
    private final List<Player> playerQueue;
    /**
     * Null while nobody is online, so every use outside playerJoin checks for null first.
     */
    private WaveController waveController;
    private long arenaTime;
    /**
     * Stays 0 until the first changeArena, so getSecondsSinceLastChange then returns the whole
     * current TimeHandler value.
     */
    private long lastChangeTime = 0;

    /**
     * New arena: ArenaData claims a free config key and saves the location; unlike the other
     * constructors, no score entry is updated here.
     */
    Arena(Vector location)
    {
        arenaData = new ArenaData(location);
        onlinePlayers = new ArrayList<>();
        playerQueue = new ArrayList<>();
    }

    /**
     * Wraps existing data, stores the given gamemode in the config and registers the arena with
     * ScoreManager.
     */
    Arena(ArenaData arenaData, String gamemode)
    {
        this.arenaData = arenaData;
        arenaData.setGamemode(gamemode);
        onlinePlayers = new ArrayList<>();
        playerQueue = new ArrayList<>();
        ScoreManager.getInstance().updateArenaScore(this);
    }

    /**
     * Loads the arena stored under key; the IllegalArgumentException thrown by ArenaData when no
     * location is stored passes through.
     */
    Arena(String key) throws IllegalArgumentException
    {
        arenaData = new ArenaData(key);
        onlinePlayers = new ArrayList<>();
        playerQueue = new ArrayList<>();
        ScoreManager.getInstance().updateArenaScore(this);
    }

    public long getSecondsSinceLastChange()
    {
        return TimeHandler.getTime() - this.lastChangeTime;
    }

    /**
     * Swaps location and schematic with freeArena's data, then forces every online player to the
     * new arena spawn; teleportHome with forced true moves them even if they stand inside the
     * arena.
     */
    void changeArena(Arena freeArena)
    {
        arenaData.changeArena(freeArena.arenaData);
        lastChangeTime = TimeHandler.getTime();

        for(Player onlinePlayer : onlinePlayers)
        {
            teleportHome(onlinePlayer, true);
            Messages.sendMessage(onlinePlayer, "arena.change");
        }
    }

    void prepareForDeletion()
    {
        // Iterates a copy because playerRemove calls playerQuit, which removes from onlinePlayers,
        // and changing the list being iterated would throw ConcurrentModificationException.
        List<Player> clone = new ArrayList<>(onlinePlayers);
        for (Player onlinePlayer : clone)
        {
            Messages.sendMessage(onlinePlayer, "arena.deletion");
            // Only players standing inside the arena lose membership here (without a quit
            // broadcast); the lists are cleared below in any case.
            if(isInsideArena(onlinePlayer.getLocation()))
            {
                playerRemove(onlinePlayer, false);
            }
        }

        playerQueue.clear();
        onlinePlayers.clear();
        shutDown();

        // The config is marked for deletion only after players are out and the controller is
        // stopped.
        arenaData.prepareForDeletion();
    }

    void delete()
    {
        arenaData.remove();
    }

    void shutDown()
    {
        if(waveController != null)
            waveController.shutdown();
    }

    public void restartWave()
    {
        // The old controller is shut down first so two controllers never run for the same arena.
        shutDown();
        waveController = new WaveController(this);
    }

    public ArenaData getArenaData()
    {
        return arenaData;
    }

    public WaveController getWaveController()
    {
        return waveController;
    }

    public List<Player> getOnlinePlayers()
    {
        return onlinePlayers;
    }

    public Player getRandomOnlinePlayer()
    {
        // Returns null when nobody is online; a single player is returned without drawing a random
        // number.
        if (onlinePlayers.size() == 0)
            return null;
        if (onlinePlayers.size() == 1)
            return onlinePlayers.get(0);

        return onlinePlayers.get(new Random().nextInt(onlinePlayers.size()));
    }

    public void playerAdd(Player player)
    {
        // Snapshot of the members before the change, so ScoreManager can compare the old and new
        // member lists.
        List<UUID> oldMembers = (List<UUID>)arenaData.getMembers().clone();
        arenaData.addMember(player.getUniqueId());
        ScoreManager.getInstance().updateMembers(this, oldMembers);

        sendMessageToAll(MessageData.getMessage("arena.add").replace("%NAME%", player.getName()));
        // The member check in playerJoin passes because the UUID was just added.
        playerJoin(player);
    }

    public void playerJoin(Player player)
    {
        if(!arenaData.getMembers().contains(player.getUniqueId()))
            return;

        // Max health comes from the gamemode's config and is applied before deciding between queue
        // and online.
        player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(ConfigData.getInstance().getMaxHealth(arenaData.getGamemode()));
        player.setHealth(ConfigData.getInstance().getMaxHealth(arenaData.getGamemode()));

        // A wave is running: queue the player until it has finished
        if (waveController != null && waveController.isInWave())
        {
            playerQueue.add(player);
            if (ConfigData.getInstance().getSpawn_location() == null)
                Messages.sendMessage(player, "spawn.not-set");
            else
                player.teleport(ConfigData.getInstance().getSpawn_location());

            Messages.sendMessage(player, "wave.progress");
            return;
        }
        // The join message is sent before the player is added, so the joining player does not
        // receive it.
        sendMessageToAll(MessageData.getMessage("arena.join").replace("%NAME%", player.getName()));
        onlinePlayers.add(player);

        player.setPlayerTime(arenaTime, false);

        // The first online player starts a fresh controller; later players reuse the running one.
        if (onlinePlayers.size() == 1)
            waveController = new WaveController(this);
        else
        {
            if (waveController.isInWave())
            {
                if (ConfigData.getInstance().getSpawn_location() == null)
                    Messages.sendMessage(player, "spawn.not-set");
                else
                    player.teleport(ConfigData.getInstance().getSpawn_location());

                Messages.sendMessage(player, "wave.progress");
            } else
            {
                // Outside a wave the player is sent to the arena spawn if not already inside, and
                // the controller gets the new player list.
                teleportHome(player, false);
                waveController.updatePlayers();
            }
        }
    }

    public void playerRemove(Player player, boolean notify)
    {
        // Max health is reset to 20 on every call, even for a player who turns out not to be a
        // member.
        player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(20.0D);

        List<UUID> oldMembers = (List<UUID>)arenaData.getMembers().clone();
        // Everything below runs only when the player really was a member.
        if (arenaData.removeMember(player.getUniqueId()))
        {
            playerQuit(player);

            // With relative set to true, the player's clock follows the world time again, offset
            // by 12000 ticks.
            player.setPlayerTime(12000L, true);

            if (notify)
                sendMessageToAll(MessageData.getMessage("arena.quit").replace("%NAME%", player.getName()));

            // Only players inside the arena are moved: to the configured spawn, or to the world
            // spawn when none is set.
            if (isInsideArena(player.getLocation()))
            {
                if (ConfigData.getInstance().getSpawn_location() == null)
                    player.teleport(player.getWorld().getSpawnLocation());
                else
                    player.teleport(ConfigData.getInstance().getSpawn_location());
            }

            // Removing the last member removes the whole arena; otherwise scores are updated here
            // only when notify is false.
            if (arenaData.getMembers().size() == 0)
                ArenaManager.getInstance().removeArena(this, false);
            else if (!notify)
                ScoreManager.getInstance().updateMembers(this, oldMembers);

            // With inventory reset enabled, balance, inventory, health, exhaustion and potion
            // effects are all reset.
            if (ConfigData.getInstance().isInvResetOnLeave())
            {
                Economy.setBalance(player, 0);
                player.getInventory().clear();
                player.setHealth(20);
                player.setExhaustion(0);
                player.getActivePotionEffects().forEach(x->player.removePotionEffect(x.getType()));
            }
        }

    }

    public void playerQuit(Player player)
    {
        // A queued player leaves the queue. A player who was not online changes nothing: no
        // message is sent and the controller is left alone.
        playerQueue.remove(player);
        if(!onlinePlayers.remove(player))
            return;

        // Sent after removal, so the leaving player does not receive it.
        sendMessageToAll(MessageData.getMessage("arena.left").replace("%NAME%", player.getName()));

        if (waveController != null)
        {
            waveController.updatePlayers();
            // Nulling the controller makes the next playerJoin create a new one.
            if (onlinePlayers.size() == 0)
            {
                waveController.shutdown();
                waveController = null;
            }
        }
    }

    public void sendMessageToAll(String message)
    {
        onlinePlayers.forEach(player -> Messages.sendMessage(player, message));
    }

    public void teleportHome(Player player, boolean forced)
    {
        // Does nothing for players who are not online here, and nothing when the arena has no
        // spawn location.
        if(!onlinePlayers.contains(player))
            return;

        if ((forced || !isInsideArena(player.getLocation()))
                && arenaData.getSpawnLocation() != null)
            player.teleport(arenaData.getSpawnLocation());
    }

    /**
     * Inclusive square of side arena_space centred on the arena in X and Z; Y and world are
     * ignored. Example: arena X 500 and space 100 accept X from 450 to 550.
     */
    public boolean isInsideArena(Location location)
    {
        return location.getX() >= arenaData.getArenaLoc().getX() - (ConfigData.getInstance().getArena_space() / 2.0F)
                && location.getX() <= arenaData.getArenaLoc().getX() + (ConfigData.getInstance().getArena_space() / 2.0F)
                && location.getZ() >= arenaData.getArenaLoc().getZ() - (ConfigData.getInstance().getArena_space() / 2.0F)
                && location.getZ() <= arenaData.getArenaLoc().getZ() + (ConfigData.getInstance().getArena_space() / 2.0F);
    }

    void pingSec()
    {
        // Time sync runs even when no controller exists.
        updateSunAndMoon();

        if(waveController == null)
            return;

        waveController.pingSec();

        // Once the wave is over, queued players who are still members go online; the rest are
        // dropped by the clear below.
        if (!waveController.isInWave() && playerQueue.size() > 0)
        {
            for (Player player : playerQueue)
            {
                if(arenaData.getMembers().contains(player.getUniqueId()))
                {
                    onlinePlayers.add(player);
                    Messages.sendMessage(player, "wave.finish");
                }
            }
            playerQueue.clear();
            waveController.updatePlayers();
        }
    }

    // Resync the player's time with the arena time when it drifts more than 10 ticks
    private void updateSunAndMoon()
    {
        for (Player onlinePlayer : onlinePlayers)
        {
            // Example: arenaTime 6000 and player time 6015 is reset; player time 6008 is left
            // alone.
            if((onlinePlayer.getPlayerTime() - arenaTime > 10L) || (onlinePlayer.getPlayerTime() - arenaTime < -10L))
                onlinePlayer.setPlayerTime(arenaTime, false);
        }
    }

    public void setArenaTime(long arenaTime)
    {
        this.arenaTime = arenaTime;
    }

    /**
     * Joins member names with ", ", using the online name, then the offline player's stored name,
     * then "Unknown Player".
     */
    public String getArenaMembers()
    {
        StringBuilder members = new StringBuilder();
        for(UUID member : arenaData.getMembers())
        {
            Player p = Bukkit.getPlayer(member);
            if(p != null)
                members.append(p.getName());
            else
            {
                OfflinePlayer op = Bukkit.getOfflinePlayer(member);
                if(op.getName() != null)
                    members.append(op.getName());
                else
                    members.append("Unknown Player");
            }
            members.append(", ");
        }
        // Strips the trailing ", "; an arena with no members gives an empty string.
        if(members.length() >= 2)
            members.delete(members.length() - 2, members.length());

        return members.toString();
    }
}
