// Stand-in for the host (an economy plug-in behind Vault): balances kept in memory.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.OfflinePlayer;

/**
 * Every account starts at 0; a withdrawal larger than the balance fails.
 */
public class StandinEconomy implements Economy
{
	private final Map<UUID, Double> balances = new HashMap<>();

	@Override
	public double getBalance(OfflinePlayer player)
	{
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount)
	{
		if (amount >= 0)
			balances.put(player.getUniqueId(), getBalance(player) + amount);
		return new EconomyResponse();
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount)
	{
		if (amount >= 0 && getBalance(player) >= amount)
			balances.put(player.getUniqueId(), getBalance(player) - amount);
		return new EconomyResponse();
	}
}
