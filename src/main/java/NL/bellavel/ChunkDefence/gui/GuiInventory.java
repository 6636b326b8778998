package NL.bellavel.ChunkDefence.gui;

import NL.bellavel.ChunkDefence.Messages;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A screen built from {@link GuiSlot}s keyed by slot index. The same object can be opened again
 * after it was closed, and keeps its items.
 */
public class GuiInventory {
    private final Map<Integer, GuiSlot> guiSlots = new HashMap<>();
    private final Inventory inventory;
    private InventoryView inventoryView;
    /**
     * Counts inventoryTick calls; animations are drawn from it.
     */
    private long tick = 0;

    /**
     * @param name A messages.yml key or the title itself.
     */
    public GuiInventory(Map<Integer, GuiSlot> guiSlots, InventoryType inventoryType, String name) {
        inventory = Bukkit.createInventory(null, inventoryType, Messages.format(name));
        changeItems(false, guiSlots);
    }

    /**
     * @param size A multiple of 9.
     * @param name A messages.yml key or the title itself.
     */
    public GuiInventory(Map<Integer, GuiSlot> guiSlots, int size, String name) {
        inventory = Bukkit.createInventory(null, size, Messages.format(name));
        changeItems(false, guiSlots);
    }

    public void openInventory(Player player) {
        inventoryView = player.openInventory(inventory);
    }

    /**
     * The view of the last {@link #openInventory(Player)}, or null if it was never opened.
     */
    public InventoryView getInventoryView() {
        return inventoryView;
    }

    @Nullable
    public GuiSlot getGuiSlot(int slot) {
        return guiSlots.get(slot);
    }

    /**
     * Places the slot, or empties it when guiSlot is null.
     */
    public void changeItem(int slot, @Nullable GuiSlot guiSlot) {
        if (guiSlot == null) {
            guiSlots.remove(slot);
            inventory.setItem(slot, null);
        } else {
            guiSlots.put(slot, guiSlot);
            inventory.setItem(slot, guiSlot.getItemStack(tick));
        }
    }

    /**
     * Places every slot of the map; a null value empties that slot.
     *
     * @param replaceAll Whether every slot is emptied first.
     */
    public void changeItems(boolean replaceAll, Map<Integer, GuiSlot> slots) {
        if (replaceAll) {
            guiSlots.clear();
            inventory.clear();
        }
        slots.forEach(this::changeItem);
    }

    /**
     * Moves every animated slot on by one tick. Only slots whose material changes are redrawn.
     */
    public void inventoryTick() {
        tick++;
        guiSlots.forEach((slot, guiSlot) -> {
            if (!guiSlot.isAnimated()) return;
            ItemStack frame = guiSlot.getItemStack(tick);
            ItemStack shown = inventory.getItem(slot);
            if (shown == null || shown.getType() != frame.getType())
                inventory.setItem(slot, frame);
        });
    }
}
