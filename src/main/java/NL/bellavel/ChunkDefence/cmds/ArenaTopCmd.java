/*
 * Opens the TOP GUI for the calling player. It takes no arguments and checks nothing beforehand.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiType;

import org.bukkit.entity.Player;

class ArenaTopCmd extends SubCommand {

    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Shows the arena top.";
    }

    @Override
    String[] getArgs() {
        return new String[]{"top"};
    }

    @Override
    boolean playerOnly() {
        return true;
    }

    @Override
    void onCommand(Player player, String[] args) {
        GuiManager.getInstance().openInventory(player, GuiType.TOP, null);
    }

}
