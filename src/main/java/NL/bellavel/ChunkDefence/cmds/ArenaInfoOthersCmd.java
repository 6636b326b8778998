/*
 * Handles the arena info subcommand that takes a player name. It looks up that online player's
 * arena and sends the caller the arena's current wave number, followed by the wave controller's
 * info text. Tab completion offers the names of the players online when it is requested.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.MessageData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

class ArenaInfoOthersCmd extends SubCommand {

    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Get arena info of the given player or the arena you're in";
    }

    @Override
    String[] getArgs() {
        return new String[]{"info"};
    }

    @Override
    String getPermission() {
        return "chunkdefence.admin.info";
    }

    @Override
    int getPlayerArguments() {
        return 1;
    }
    @Override
    String getUsage() {
        return super.getUsage() + " <Player>";
    }

    @Override
    List<List<String>> getTabComplete() {
        // One inner list for the single player argument, filled with the names of online players.
        List<List<String>> bigList = new ArrayList<>();
        bigList.add(Bukkit.getOnlinePlayers().stream().map(HumanEntity::getName).collect(Collectors.toList()));
        return bigList;
    }

    @Override
    void onCommand(Player player, String[] args) {
        // The name comes from the first argument; null means no online player matched it, so the
        // caller is told the target is offline.
        Player p = Bukkit.getPlayer(args[0]);
        if (p==null) {
            Messages.sendMessage(player, "exception.offline");
            return;
        }
        Arena arena = ArenaManager.getInstance().getArena(p);
        if (arena == null) {
            Messages.sendMessage(player, "arena.none");
            return;
        }
        // Both lines go to the caller, not the target: %AMOUNT% becomes the wave number, so wave 7
        // reads as the wave.current text with 7 in it.
        Messages.sendBigMessage(player, Arrays.asList(
                MessageData.getMessage("wave.current")
                        .replace("%AMOUNT%", arena.getArenaData().getWave() + ""),
                arena.getWaveController().getInfo()));
    }

}
