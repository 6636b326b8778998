/*
 * Subcommand reached by typing "chunkdefence traps". CommandManager checks the admin permission
 * and the player-only flag before onCommand runs, so the player passed in is never null.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiType;

import org.bukkit.entity.Player;

/**
 * Admin "cd traps" opens the trap list, where traps are given, edited, added and removed.
 */
class TrapsCmd extends SubCommand {

    @Override
    String getCommand() {
        return "chunkdefence";
    }

    @Override
    String getDescription() {
        return "List, give and edit the traps";
    }

    @Override
    String[] getArgs() {
        return new String[]{"traps"};
    }

    @Override
    String getPermission() {
        return "chunkdefence.admin.traps";
    }

    @Override
    boolean playerOnly() {
        // Console senders get the player-only message instead, because the trap list is a screen
        // that only a player can open.
        return true;
    }

    @Override
    void onCommand(Player player, String[] args) {
        GuiManager.getInstance().openInventory(player, GuiType.TRAPS, null);
    }

}
