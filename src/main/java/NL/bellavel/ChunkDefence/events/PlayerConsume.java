/*
 * Controls item consumption. It blocks eating or drinking any item that the trap manager
 * recognises from its attribute modifiers. In protected worlds it can also turn milk into a direct
 * clearing of potion effects.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.traps.TrapManager;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.potion.PotionEffect;

public class PlayerConsume implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerConsume(PlayerItemConsumeEvent event) {
		// Only items with meta can carry the attribute modifiers used to identify traps.
		if (event.getItem().hasItemMeta()) {
			// Disallow consuming trap items
			if (TrapManager.getInstance().getTrapBase(event.getItem().getItemMeta().getAttributeModifiers()) != null) {
				event.setCancelled(true);
			}
		}

		// The milk rule is independent of the trap check above and runs whether or not the event
		// was already cancelled.
		if (ConfigData.getInstance().getProtectAllWorlds() || ArenaManager.getArenaWorld().equals(event.getPlayer().getWorld())) {
			// Remove milk bucket
			if (ConfigData.getInstance().getRemoveMilkBucket() && event.getItem().getType() == Material.MILK_BUCKET) {
				event.setItem(null);
				// Removes every active effect type by hand, giving the same result as drinking
				// milk.
				for (PotionEffect effect : event.getPlayer().getActivePotionEffects())
					event.getPlayer().removePotionEffect(effect.getType());
			}
		}
	}
}
