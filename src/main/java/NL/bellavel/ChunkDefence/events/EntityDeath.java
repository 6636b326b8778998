/*
 * Pays coins when a mob tagged with killCoins metadata dies. The reward goes to the killing player
 * or, failing that, to the online player in the mob's lastAttack metadata. That player gets a chat
 * message, a mob kill on the scores and the coins.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.MessageData;
import NL.bellavel.ChunkDefence.players.Economy;
import NL.bellavel.ChunkDefence.statistics.ScoreManager;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeath implements Listener
{
    /**
     * MONITOR runs last and the handler doesn't change the event, only reacts to its outcome.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onMobKill(EntityDeathEvent event)
    {
        Player player = event.getEntity().getKiller();
        // Untagged entities and a zero reward pay nothing; only the first metadata value is read.
        if (!event.getEntity().hasMetadata("killCoins"))
            return;
        int coins = event.getEntity().getMetadata("killCoins").get(0).asInt();

        if (coins == 0)
            return;

        if (player != null)
        {
            // Killed by player
            Messages.sendMessage(player, MessageData.getMessage("economy.add-mobkill")
                    .replace("%MOB%", event.getEntity().getName())
                    .replace("%COINS%", coins + ""));
            ScoreManager.getInstance().addMobKill(player);
            Economy.depositPlayer(player, coins);

        } else if (event.getEntity().hasMetadata("lastAttack"))
        {
            // lastAttack holds a player UUID as a string and is used only when no player got the
            // kill; a malformed value makes UUID.fromString throw.
            player = Bukkit.getPlayer(UUID.fromString(event.getEntity().getMetadata("lastAttack").get(0).asString()));
            if (player == null || !player.isOnline())
                return;

            Messages.sendMessage(player, MessageData.getMessage("economy.add-trapkill")
                    .replace("%MOB%", event.getEntity().getName())
                    .replace("%COINS%", coins + ""));
            ScoreManager.getInstance().addMobKill(player);
            Economy.depositPlayer(player, coins);
        }
    }
}
