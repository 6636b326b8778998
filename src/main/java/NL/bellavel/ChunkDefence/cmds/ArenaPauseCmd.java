/*
 * Lets a player with the admin pause permission pause the wave in the arena they are in.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;

import org.bukkit.entity.Player;

class ArenaPauseCmd extends SubCommand {

    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Pause the current wave in your arena";
    }

    @Override
    String getPermission() {
        return "chunkdefence.admin.pause";
    }

    @Override
    String[] getArgs() {
        return new String[]{"pause"};
    }

    @Override
    boolean playerOnly() {
        return true;
    }

    @Override
    void onCommand(Player player, String[] args) {
        Arena arena = ArenaManager.getInstance().getArena(player);
        // Without an arena, only the none message is sent. Otherwise the boolean from pause(true)
        // chooses between the pause message and the already-paused message.
        if (arena == null)
            Messages.sendMessage(player, "arena.none");
        else if (arena.getWaveController().pause(true))
            Messages.sendMessage(player, "wave.pause.pause");
        else
            Messages.sendMessage(player, "wave.pause.already-paused");
    }

}
