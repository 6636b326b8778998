/*
 * Sends the caller to their arena's home, or opens the gamemode selector when the caller has no
 * arena.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiType;

import org.bukkit.entity.Player;

class ArenaTeleportCmd extends SubCommand {

    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Teleport to your Arena";
    }

    @Override
    String[] getArgs() {
        return new String[]{"tp"};
    }

    @Override
    boolean playerOnly() {
        return true;
    }

    @Override
    void onCommand(Player player, String[] args) {
        Arena arena = ArenaManager.getInstance().getArena(player);

        //No arena, open Gamemode selector
        if (arena == null)
            GuiManager.getInstance().openInventory(player, GuiType.GAMEMODES, null);
        else {
            // Hands the teleport to the arena, passing true as its second argument.
            arena.teleportHome(player, true);
        }
    }

}
