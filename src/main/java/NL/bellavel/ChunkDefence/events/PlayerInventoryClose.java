package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.gui.GuiManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class PlayerInventoryClose implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerInvClick(InventoryCloseEvent e) {
		// The first viewer is treated as the player who closed the inventory and is handed to the
		// GUI manager.
		Player player = (Player) e.getViewers().get(0);
		GuiManager.getInstance().onCloseInventoryEvent(player);
	}
	
}
