package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.gui.GuiManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class PlayerInventoryClose implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerInvClose(InventoryCloseEvent e) {
		// The player who closed the inventory is handed to the GUI manager.
		Player player = (Player) e.getPlayer();
		GuiManager.getInstance().onCloseInventoryEvent(player);
	}
	
}
