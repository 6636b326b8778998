/*
 * Lets a player join the arena of the player who invited them. The inviter must be online and
 * someone other than the caller, and must be in an arena whose gamemode allows invites. The caller
 * must also hold a pending invite to that arena. Only then does the inviter's max_players
 * permission decide whether the arena may grow by one. Each refusal sends a message key and stops.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.players.PlayerData;
import NL.bellavel.ChunkDefence.players.PlayerDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

class ArenaInviteAcceptCmd extends SubCommand {

    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Accept the invite of a player";
    }

    @Override
    String[] getArgs() {
        return new String[]{"invite", "accept"};
    }

    @Override
    boolean playerOnly() {
        return true;
    }

    @Override
    int getPlayerArguments() {
        return 1;
    }

    @Override
    String getUsage() {
        return super.getUsage() + " <player>";
    }

    @Override
    List<List<String>> getTabComplete() {
        List<List<String>> bigList = new ArrayList<>();
        bigList.add(Bukkit.getOnlinePlayers().stream().map(HumanEntity::getName).collect(Collectors.toList()));
        return bigList;
    }

    @Override
    void onCommand(Player player, String[] args) {
        // The caller's stored data holds the pending invites checked further down.
        PlayerData playerData = PlayerDataManager.getInstance().getUserData(player.getUniqueId());
        Player inviter = Bukkit.getPlayer(args[0]);
        if (inviter == null) {
            Messages.sendMessage(player, "exception.offline");
            return;
        }
        // Compares object identity, which catches the caller naming themself.
        if (inviter == player) {
            Messages.sendMessage(player, "exception.yourself");
            return;
        }
        Arena arena = ArenaManager.getInstance().getArena(inviter);
        if (arena == null) {
            Messages.sendMessage(player, "arena.invite.none-other");
            return;
        }
        if (!ConfigData.getInstance().canInvitePlayers(arena.getArenaData().getGamemode())) {
            Messages.sendMessage(player, "arena.invite.gamemode");
            return;
        }
        // Removing the invite both checks and consumes it. False means none was pending for this
        // arena, and a true result leaves it removed even if the size check below then refuses.
        if (!playerData.removeInvite(arena)) {
            Messages.sendMessage(player, "arena.invite.unknown");
            return;
        }

        boolean canBigger = false;
        // The inviter needs some chunkdefence.max_players.N with N from the member count after the
        // join up to 99. With 3 members, max_players.4 through max_players.99 pass and
        // max_players.3 does not.
        for (int i = arena.getArenaData().getMembers().size() + 1; i < 100; i++) {
            String perm = "chunkdefence.max_players." + i;
            if (inviter.hasPermission(perm)) {
                canBigger = true;
                break;
            }
        }
        // The wildcard permission passes whatever the member count.
        if (!canBigger && !inviter.hasPermission("chunkdefence.max_players.*")) {
            Messages.sendMessage(player, "arena.invite.max-size");
            return;
        }
        // Only reached after every check has passed; the caller is added to the arena and told
        // they joined.
        arena.playerAdd(player);
        Messages.sendMessage(player, "arena.invite.joined");

    }
}
