package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiType;

import org.bukkit.entity.Player;

/**
 * "arena" with no arguments opens the main menu, with or without an arena.
 */
class ArenaMenuCmd extends SubCommand {

    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Open the main menu";
    }

    @Override
    boolean playerOnly() {
        return true;
    }

    @Override
    void onCommand(Player player, String[] args) {
        GuiManager.getInstance().openInventory(player, GuiType.MAIN_MENU, null);
    }

}
