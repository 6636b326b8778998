/*
 * Sends an arena invite from the caller to another online player. The caller must be in an arena
 * whose gamemode allows invites, and must hold a max_players permission that allows one more
 * member. The invite is then stored on the target's player data, where the accept command later
 * looks for it and removes it. Both players get a message on success; a repeat invite only tells
 * the sender.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.MessageData;
import NL.bellavel.ChunkDefence.players.PlayerData;
import NL.bellavel.ChunkDefence.players.PlayerDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

class ArenaInviteCmd extends SubCommand {

    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Invite a player to your arena";
    }

    @Override
    String[] getArgs() {
        return new String[]{"invite"};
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
        // Resolves the first argument to an online player; null stops with the offline message.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            Messages.sendMessage(player, "exception.offline");
            return;
        }
        if (target == player) {
            Messages.sendMessage(player, "exception.yourself");
            return;
        }
        // The invite list lives on the target's data, looked up by the target's unique id.
        PlayerData playerData = PlayerDataManager.getInstance().getUserData(target.getUniqueId());
        // The arena comes from the sender, so only someone already in an arena can invite.
        Arena arena = ArenaManager.getInstance().getArena(player);
        if (arena == null) {
            Messages.sendMessage(player, "arena.invite.none-arena");
            return;
        }
        if (!ConfigData.getInstance().canInvitePlayers(arena.getArenaData().getGamemode())) {
            Messages.sendMessage(player, "arena.invite.gamemode");
            return;
        }
        boolean canBigger = false;
        // The size rule matches the one on accept, but here it is checked on the sender. The
        // sender needs max_players.N with N above the current member count and below 100, so
        // with 2 members max_players.3 passes.
        for (int i = arena.getArenaData().getMembers().size() + 1; i < 100; i++) {
            String perm = "chunkdefence.max_players." + i;
            if (player.hasPermission(perm)) {
                canBigger = true;
                break;
            }
        }
        if (!canBigger && !player.hasPermission("chunkdefence.max_players.*")) {
            Messages.sendMessage(player, "arena.invite.max-size");
            return;
        }
        // A false result from addInvite is treated as a duplicate: the sender gets the double
        // message and the target gets nothing. The target's message names the sender by display
        // name, while the sender's message uses the target's plain name.
        if (playerData.addInvite(arena)) {
            Messages.sendMessage(target, MessageData.getMessage("arena.invite.target").replace("%NAME%", player.getDisplayName()));
            Messages.sendMessage(player, MessageData.getMessage("arena.invite.success").replace("%NAME%", target.getName()));
        } else
            Messages.sendMessage(player, "arena.invite.double");
    }
}
