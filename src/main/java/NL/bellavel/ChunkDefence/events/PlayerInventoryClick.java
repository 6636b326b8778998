package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.gui.GuiInventory;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiSlot;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

public class PlayerInventoryClick implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerInvClick(InventoryClickEvent e) {
		GuiInventory gui = GuiManager.getInstance().getGuiInventory((Player) e.getWhoClicked());
		if (gui == null)
			return;
		// Raw slots past the screen are the player's own inventory. Clicks there stay free, but a
		// shift-click or double-click would move items into or out of the screen.
		if (e.getRawSlot() >= e.getView().getTopInventory().getSize()) {
			if (e.isShiftClick() || e.getClick() == ClickType.DOUBLE_CLICK)
				e.setCancelled(true);
			return;
		}
		// Nothing is taken out of the screen; the slot's own action does whatever the click means.
		e.setCancelled(true);
		GuiSlot slot = gui.getGuiSlot(e.getRawSlot());
		if (slot != null)
			slot.click(e.getClick());
	}

}
