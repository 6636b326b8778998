// Stand-in for the host (Minecraft server): an open inventory view.
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * A player looking at a top inventory above their own. Made when the inventory opens.
 */
public class StandinView extends InventoryView
{
	private final HumanEntity player;
	private final Inventory top;

	public StandinView(HumanEntity player, Inventory top)
	{
		this.player = player;
		this.top = top;
	}

	@Override
	public Inventory getTopInventory()
	{
		return top;
	}

	@Override
	public Inventory getBottomInventory()
	{
		return player.getInventory();
	}

	@Override
	public HumanEntity getPlayer()
	{
		return player;
	}
}
