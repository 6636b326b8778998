/*
 * Shows the mob lineup of the caller's current wave in a written book that is opened for them. The
 * wave comes from the config when it is defined there, and from the wave generator otherwise. Each
 * map entry becomes one line with a hover tooltip built by getMobData, which recurses into
 * passengers. Any exception while the lines are built is shown in the book instead, and the static
 * onCommand can be called without the subcommand's arguments.
 */
package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.DefinedMobData;
import NL.bellavel.ChunkDefence.waves.SpawnWaves;

import java.util.Map;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class ArenaWaveInfoCmd extends SubCommand {
    @Override
    String getCommand() {
        return "arena";
    }

    @Override
    String getDescription() {
        return "Get mob info about the current wave";
    }

    @Override
    String[] getArgs() {
        return new String[]{"waveinfo"};
    }

    @Override
    boolean playerOnly() {
        return true;
    }

    @Override
    void onCommand(Player player, String[] args) {
        onCommand(player);
    }


    public static void onCommand(Player player) {
        Arena arena = ArenaManager.getInstance().getArena(player);

        if (arena == null) {
            Messages.sendMessage(player, "arena.none");
            return;
        }
        final int wave = arena.getArenaData().getWave();
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
        final BookMeta bookMeta = (BookMeta) book.getItemMeta();
        // This check only runs when assertions are enabled; otherwise a null meta fails on the
        // next line.
        assert bookMeta != null;
        bookMeta.setGeneration(BookMeta.Generation.ORIGINAL);
        bookMeta.setAuthor("ChunkDefence");
        bookMeta.setTitle("Info wave " + wave);
        BookMeta.Spigot bookMetaSpigot = bookMeta.spigot();
        // A one-element array holds a single root component, and the heading and every mob line
        // are appended to it as extras.
        final BaseComponent[] component = new BaseComponent[]{new TextComponent()};


        try {
            Map<Integer, DefinedMobData> spawnEntities;
            if (ConfigData.getInstance().isWaveDefined(wave))
                spawnEntities = ConfigData.getInstance().getWave(wave);
            else
                spawnEntities = SpawnWaves.getGeneratedWave(wave);

            // Extras inherit bold and color from this root unless they set their own, so each mob
            // line overrides the color but stays bold.
            component[0].addExtra("Wave " + wave + "\n");
            component[0].setBold(true);
            component[0].setColor(ChatColor.GOLD);

            for (Map.Entry<Integer, DefinedMobData> entry : spawnEntities.entrySet()) {
                // The map key is reduced modulo 100 for the count shown, so key 205 prints as 5.
                // The count is followed by the entity type in lowercase with spaces, such as
                // zombie villager.
                TextComponent entityGroup = new TextComponent(
                        "  - " + entry.getKey() % 100 + " "
                                + entry.getValue().getEntityType().name().toLowerCase().replace("_", " ")
                                + "\n");

                // The tooltip gets the same reduced count, which getMobData multiplies by the
                // mob's own amount.
                entityGroup.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        new Text(ArenaWaveInfoCmd.getMobData(entry.getValue(), entry.getKey() % 100, ""))));
                entityGroup.setColor(ChatColor.BLACK);

                component[0].addExtra(entityGroup);
            }

        } catch (Exception ex) {
            // An exception from loading, generating or reading the wave ends up here. A dark red
            // heading and the exception message are appended, so the player still gets a book.
            component[0].addExtra("Wave " + wave + "\n");
            component[0].setBold(true);
            component[0].setColor(ChatColor.DARK_RED);
            component[0].addExtra("Unable to generate" + ex.getMessage());

        }
        // The copied array still holds the same root component, now containing every added line,
        // and it becomes the book's only page.
        bookMetaSpigot.addPage(component.clone());
        book.setItemMeta(bookMeta);
        player.openBook(book);
    }

    /**
     * Builds the tooltip text. Type, coins and total amount are always shown. Other fields appear
     * only when they are set or apply: health unless it is -1, size for slimes, explosion radius
     * for creepers, and the equipped item types. With a mob amount of 3 and a count of 5, the
     * amount line shows 15. A passenger is rendered by a recursive call with the same count and a
     * fixed prefix.
     */
    private static String getMobData(DefinedMobData mobData, int amount, String pre) {
        return pre + "§6Type: §f" + mobData.getEntityType().toString().toLowerCase() +
                "\n" + pre + "§6Coins: §f" + mobData.getCoins() +
                "\n" + pre + "§6Amount: §f" + (mobData.getAmount() * amount) +
                (mobData.getEntityHealth() == -1 ? "" : "\n" + pre + "§6Health: §f" + mobData.getEntityHealth()) +
                (mobData.getCustomName() == null ? "" : "\n" + pre + "§6Custom name: §f" + ChatColor.translateAlternateColorCodes('&', mobData.getCustomName())) +
                (mobData.getEntityType() != EntityType.SLIME ? "" : "\n" + pre + "§6Size: §f" + mobData.getSize()) +
                (mobData.getEntityType() != EntityType.CREEPER ? "" : "\n" + pre + "§6ExplosionRadius: §f" + mobData.getExplosionRadius()) +
                (mobData.getColor() == null ? "" : "\n" + pre + "§6Color: §f" + mobData.getColor().toLowerCase()) +
                (!mobData.getSilent() ? "" : "\n" + pre + "§6Silent: §ftrue") +
                (!mobData.getGlowing() ? "" : "\n" + pre + "§6Glowing: §ftrue") +
                (!mobData.getGliding() ? "" : "\n" + pre + "§6Gliding: §ftrue") +
                (mobData.getEntityMainHand() == null ? "" : "\n" + pre + "§6Hand: §f" + mobData.getEntityMainHand().getType().toString().toLowerCase()) +
                (mobData.getEntityHelmet() == null ? "" : "\n" + pre + "§6Helmet: §f" + mobData.getEntityHelmet().getType().toString().toLowerCase()) +
                (mobData.getEntityChestPlate() == null ? "" : "\n" + pre + "§6Chestplate: §f" + mobData.getEntityChestPlate().getType().toString().toLowerCase()) +
                (mobData.getEntityLeggings() == null ? "" : "\n" + pre + "§6Leggings: §f" + mobData.getEntityLeggings().getType().toString().toLowerCase()) +
                (mobData.getEntityBoots() == null ? "" : "\n" + pre + "§6Boots: §f" + mobData.getEntityBoots().getType().toString().toLowerCase()) +
                (mobData.getPassenger() == null ? "" : "\n" + pre + "§6Passenger:\n" + ArenaWaveInfoCmd.getMobData(mobData.getPassenger(), amount, "§f-"));
    }
}
