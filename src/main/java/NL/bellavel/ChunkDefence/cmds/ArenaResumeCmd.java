/*
 * Lets a player with the admin pause permission resume a paused wave in their arena; the
 * permission is the same one the pause command uses.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;

import org.bukkit.entity.Player;

class ArenaResumeCmd extends SubCommand {

    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Resume a paused wave in your arena";
    }

    @Override
    String getPermission() {
        return "chunkdefence.admin.pause";
    }

    @Override
    String[] getArgs() {
        return new String[]{"resume"};
    }

    @Override
    boolean playerOnly() {
        return true;
    }

    @Override
    void onCommand(Player player, String[] args) {
        Arena arena = ArenaManager.getInstance().getArena(player);
        // pause(false) is the resume call, and a false result picks the already-resumed message. A
        // player in no arena gets only the none message.
        if (arena == null)
            Messages.sendMessage(player, "arena.none");
        else if (arena.getWaveController().pause(false))
            Messages.sendMessage(player, "wave.pause.resume");
        else
            Messages.sendMessage(player, "wave.pause.already-resumed");
    }

}
