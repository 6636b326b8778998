/*
 * Asks a player to confirm leaving their arena through a confirmation GUI, and only removes them
 * when they click the offered item. The public static method opens the same prompt without going
 * through the subcommand.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiSlot;
import NL.bellavel.ChunkDefence.gui.GuiType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class ArenaLeaveCmd extends SubCommand {

    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Leave your arena";
    }

    @Override
    String[] getArgs() {
        return new String[]{"leave"};
    }

    @Override
    boolean playerOnly() {
        return true;
    }

    @Override
    void onCommand(Player player, String[] args) {
        ArenaLeaveCmd.arenaLeaveCmd(player);
    }

    public static void arenaLeaveCmd(Player player) {
        Arena arena = ArenaManager.getInstance().getArena(player);
        if (arena == null) {
            Messages.sendMessage(player, "arena.none");
            return;
        }

        // The single confirm item goes in slot 1 of the CONFIRM_ARENA_LEAVE inventory.
        Map<Integer, GuiSlot> itemSlots = new HashMap<>();
        itemSlots.put(1, new GuiSlot(Material.LIME_CONCRETE_POWDER, "gui.leave-arena.question")
                .setLore(Collections.singletonList("gui.leave-arena.confirm"))
                .setLeftClick(() -> {
                            arena.playerRemove(player, true);
                            GuiManager.getInstance().closeInventory(player);
                        }
                ));
        GuiManager.getInstance().openInventory(player, GuiType.CONFIRM_ARENA_LEAVE, itemSlots);
    }

}
