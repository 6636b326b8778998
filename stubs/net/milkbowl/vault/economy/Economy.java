// Stand-in for Vault (host plug-in): only the members ChunkDefence calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy
{
	double getBalance(OfflinePlayer player);

	EconomyResponse depositPlayer(OfflinePlayer player, double amount);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
