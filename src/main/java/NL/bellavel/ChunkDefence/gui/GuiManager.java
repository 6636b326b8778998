package NL.bellavel.ChunkDefence.gui;

import NL.bellavel.ChunkDefence.Messages;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nullable;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

/**
 * Singleton that tracks each player's open GUI inventory and sign, plus runnables queued for the
 * next tick.
 */
public class GuiManager {
    private static GuiManager instance;
    private final Map<Player, GuiInventory> openInventories = new HashMap<>();
    private final Map<Player, GuiSign> openSigns = new HashMap<>();
    // Sign responses are queued from the packet thread, and a queued runnable may queue another.
    private final Queue<Runnable> runnableQue = new ConcurrentLinkedQueue<>();

    private GuiManager() {
    }

    public static GuiManager getInstance() {
        if (instance == null) instance = new GuiManager();
        return instance;
    }

    /**
     * Closes every open inventory view before the instance is dropped.
     */
    public static void resetInstance() {
        if (instance != null) instance.shutDown();
        instance = null;
    }

    @Nullable
    public GuiInventory getGuiInventory(Player playerCheck) {
        return openInventories.get(playerCheck);
    }

    @Nullable
    public GuiSign getGuiSign(Player playerCheck) {
        return openSigns.get(playerCheck);
    }

    private void shutDown() {
        // Closing a view can fire a close event that reaches onCloseInventoryEvent and edits the
        // map, so iteration runs over a copy.
        // Close all player inventories
        new HashMap<>(openInventories).forEach((player, inventory) -> inventory.getInventoryView().close());
    }

    public void closeInventory(Player player) {
        GuiInventory guiInventory = getGuiInventory(player);
        if (guiInventory == null) return;
        guiInventory.getInventoryView().close();
        openInventories.remove(player);
    }

    /**
     * Forgets the player's open inventory without closing its view
     *
     * @param player player who closed the inventory
     */
    public void onCloseInventoryEvent(Player player) {
        openInventories.remove(player);
    }

    public void openInventory(Player player, GuiType guiType, @Nullable Map<Integer, GuiSlot> extras) {
        GuiInventory inv;

        try {
            // The configured type is first read as an InventoryType name; if that fails it is read
            // as a slot count. If neither works, the error is logged and nothing opens.
            inv = new GuiInventory(guiType.getInventorySlots(player), InventoryType.valueOf(guiType.getInventoryType()), guiType.getInventoryName());
        } catch (IllegalArgumentException ex) {
            try {
                inv = new GuiInventory(guiType.getInventorySlots(player), Integer.parseInt(guiType.getInventoryType()), guiType.getInventoryName());
            } catch (NumberFormatException ex2) {
                Messages.sendConsole("Error, invalid inventoryType name: " + guiType.getInventoryType());
                return;
            }
        }

        // Extra slots are applied before the inventory is shown.
        if (extras != null)
            inv.changeItems(false, extras);

        // Put after opening, whose close event for the view shown before removes the player's entry.
        inv.openInventory(player);
        openInventories.put(player, inv);
    }

    public void openInventory(Player player, GuiInventory inventory) {
        inventory.openInventory(player);
        openInventories.put(player, inventory);
    }

    public void openSign(Player player, GuiSign guiSign) {
        guiSign.open(player);

        openSigns.put(player, guiSign);
    }


    /**
     * Ticks every open inventory, then runs each queued runnable once; returning true takes it off
     * the queue. One queued while the queue is run may wait for the next tick.
     */
    public void inventoryTick() {
        openInventories.forEach((player, inventory) -> {
            inventory.inventoryTick();
        });
        runnableQue.removeIf(runnable -> {
            runnable.run();
            return true;
        });
    }

    public void addRunnableQue(Runnable runnable) {
        runnableQue.add(runnable);
    }

    /**
     * Removes and returns the player's sign, or null if none is recorded.
     */
    public GuiSign returnAndCloseSign(Player player) {
        return openSigns.remove(player);
    }
}
