/*
 * Starts a wave with a named gamemode. The name must match a configured gamemode; the caller's
 * existing arena is used if there is one, otherwise an arena of that gamemode is created, and then
 * its wave controller is started. It shares the start argument with the plain start command but
 * expects one more argument, which tab completion fills with the configured gamemodes.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class ArenaStartGamemodeCmd extends SubCommand {
    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Start or force-start the next wave with a specific gamemode (only for first wave)";
    }

    @Override
    String[] getArgs() {
        return new String[]{"start"};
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
    List<List<String>> getTabComplete() {
        List<List<String>> bigList = new ArrayList<>();
        bigList.add(ConfigData.getInstance().getGamemodes());
        return bigList;
    }

    @Override
    void onCommand(Player player, String[] args) {
        arenaStartGamemodeCmd(player, args[0]);
    }

    public static void arenaStartGamemodeCmd(Player player, String gamemode) {
        // The gamemode is matched case-insensitively against the configured list, and the arena gets
        // the configured name. An unknown name stops here before any arena is looked up or created.
        String configured = ConfigData.getInstance().getGamemodes().stream().filter(gamemode2 -> gamemode2.equalsIgnoreCase(gamemode)).findFirst().orElse(null);
        if (configured == null) {
            Messages.sendMessage(player, "exception.gamemode");
            return;
        }
        try {
            Arena arena = ArenaManager.getInstance().getArena(player);
            // An existing arena is used as is, so the gamemode only matters when a new arena is
            // made. A null from creation ends the command without a message.
            if (arena == null)
                arena = ArenaManager.getInstance().getArenaCreateIfNotExist(player, configured);
            if (arena == null)
                return;
            arena.getWaveController().start();
        } catch (NullPointerException ex) {
            Messages.sendMessage(player, "exception.administrator");
            ex.printStackTrace();
        }

    }


}
