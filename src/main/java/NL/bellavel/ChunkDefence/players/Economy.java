/*
 * Routes balance operations to a Vault provider when one is hooked and the config enables Vault.
 * Otherwise it uses per-player balances stored in the economy config through PlayerData.
 * setupEconomy must run first, because usingVault checks both the hooked provider and the config
 * flag. Export and import copy balances between the two stores by adding, never by overwriting.
 */
package NL.bellavel.ChunkDefence.players;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.FileHandler;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Economy {
    /**
     * Null while unhooked; setupEconomy sets it only when Vault registers a provider.
     */
    private static net.milkbowl.vault.economy.Economy economy;


    /**
     * Enable economy
     */
    public static void setupEconomy() {
        // Enabling again starts unhooked, so a provider of an earlier enable is not kept.
        economy = null;

        // This branch does not return, so a provider may still be hooked below. usingVault() stays
        // false while the config disables Vault.
        if (!ConfigData.getInstance().using_vault()) {
            Messages.sendConsole("Vault economy disabled. Using own economy.");
            economy = null;
        }

        if (Main.getInstance().getServer().getPluginManager().getPlugin("Vault") == null) {
            Messages.sendConsole("No Vault dependency found. Using own economy!");
            return;
        }

        RegisteredServiceProvider<net.milkbowl.vault.economy.Economy> rsp = Main.getInstance().getServer().getServicesManager()
                .getRegistration(net.milkbowl.vault.economy.Economy.class);

        // Vault can be installed with no economy plugin registering the service.
        if (rsp == null) {
            Messages.sendConsole("No valid vault dependency found. Using own economy!");
            return;
        }

        economy = rsp.getProvider();
        Messages.sendConsole("Successfully hooked into Vault");
    }

    public static boolean usingVault() {
        return economy != null && ConfigData.getInstance().using_vault();
    }


    public static void depositPlayer(Player player, double coins) {
        // A zero amount is skipped before any provider call or file save.
        if (coins == 0) return;
        if (usingVault()) economy.depositPlayer(player, coins);
        else
            PlayerDataManager.getInstance().getUserData(player.getUniqueId()).addBalance(coins);
    }

    public static void withdrawPlayer(Player player, double coins) {
        if (coins == 0) return;
        if (usingVault()) economy.withdrawPlayer(player, coins);
        else
            PlayerDataManager.getInstance().getUserData(player.getUniqueId()).removeBalance(coins);
    }

    /**
     * Moves the balance by the difference. For example, a balance of 50 with a target of 30
     * withdraws 20, and a balance of 10 with a target of 30 deposits 20.
     */
    public static void setBalance(Player player, double coins) {
        if (getBalance(player) == coins) return;
        if (getBalance(player) > coins) withdrawPlayer(player, getBalance(player) - coins);
        else
            depositPlayer(player, coins - getBalance(player));
    }

    public static double getBalance(Player player) {
        if (usingVault()) return economy.getBalance(player);
        else return PlayerDataManager.getInstance().getUserData(player.getUniqueId()).getBalance();
    }


    /**
     * Adds each stored balance on top of the player's Vault balance; stored balances are left as
     * they are. The users are read from the file, because with Vault none are preloaded.
     */
    public static boolean exportToVault() {
        if (!usingVault()) {
            return false;
        }

        ConfigurationSection users = FileHandler.getInstance().getEconomyConfig().getConfigurationSection("user");
        if (users != null) users.getKeys(false).forEach(key ->
                economy.depositPlayer(Bukkit.getOfflinePlayer(UUID.fromString(key)),
                        PlayerDataManager.getInstance().getUserData(UUID.fromString(key)).getBalance()));
        return true;
    }

    /**
     * Adds each known user's Vault balance onto their stored balance. The known users are those in
     * PlayerDataManager's list; if that list was built while Vault was in use, it holds only users
     * looked up since then.
     */
    public static boolean importFromVault() {
        if (!usingVault()) {
            return false;
        }

        PlayerDataManager.getInstance().getAllUsers().forEach(uuid ->
                PlayerDataManager.getInstance().getUserData(uuid).addBalance(
                        economy.getBalance(Bukkit.getOfflinePlayer(uuid))));
        return true;
    }
}
