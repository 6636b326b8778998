/*
 * Starts the next wave of the caller's arena, or opens the gamemode selector when the caller has
 * no arena.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiType;

import org.bukkit.entity.Player;

class ArenaStartCmd extends SubCommand {

    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Start or force-start the next wave";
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
    void onCommand(Player player, String[] args) {
        // The GAMEMODES GUI is opened with a null slot map, unlike the leave prompt, which
        // supplies its own slots.
        Arena arena = ArenaManager.getInstance().getArena(player);
        //No arena, open Gamemode selector
        if (arena == null)
            GuiManager.getInstance().openInventory(player, GuiType.GAMEMODES, null);
        else
            arena.getWaveController().start();
    }

}
