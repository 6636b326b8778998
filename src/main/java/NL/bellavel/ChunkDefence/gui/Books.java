/*
 * Builds a written book from a configured list of JSON pages and shows it to the player. Each
 * page's placeholders are filled with the top ten scores of each configured gamemode and with the
 * player's current arena state. Each page is then parsed as chat components. If building fails, a
 * plain error page is added instead.
 */
package NL.bellavel.ChunkDefence.gui;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.ConfigData;
import NL.bellavel.ChunkDefence.data.MessageData;
import NL.bellavel.ChunkDefence.statistics.HighScore;
import NL.bellavel.ChunkDefence.statistics.ScoreManager;

import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class Books {


    public static void openBook(Player player, String bookName) {
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
        BookMeta bookMeta = (BookMeta) book.getItemMeta();
        bookMeta.setGeneration(BookMeta.Generation.ORIGINAL);
        bookMeta.setAuthor("ChunkDefence");
        bookMeta.setTitle(bookName);
        try {
            BookMeta.Spigot bookMetaSpigot = bookMeta.spigot();
            List<String> json = MessageData.getMessageList("books." + bookName + "-book");

            // Returning here skips setItemMeta and openBook, so no book is shown when the list is
            // empty or its first page is blank.
            if (json.size() == 0 || json.get(0).isEmpty())
                return;

            for (String page : json) {
                for (String gamemode : ConfigData.getInstance().getGamemodes()) {
                    StringBuilder builder = new StringBuilder();
                    // Ranks 1 through 10. For example, with only three scores, the block gets
                    // three score lines and seven empty lines.
                    for (int i = 1; i < 11; i++) {
                        HighScore score = ScoreManager.getInstance().getTopGamemode(gamemode, i);
                        if (score == null)
                            builder.append(Messages.format(MessageData.getMessage("books.booklines.empty")));
                        else
                            builder.append(Messages.format(MessageData.getMessage("books.booklines.score-" + gamemode.toLowerCase())
                                    .replace("%INDEX%", i + "")
                                    .replace("%PLAYERS?%", score.getMembers())
                                    .replace("%GAMEMODE%", gamemode)
                                    .replace("%WAVE%", score.getWave() + "")));
                        builder.append("\n");
                    }
                    // For a gamemode "Solo", the placeholder is %SCORE_SOLO% and its line format
                    // comes from "books.booklines.score-solo".
                    page = page.replace("%SCORE_" + gamemode.toUpperCase() + "%", Messages.format(builder.toString()));
                }
                // The arena is null outside an arena. The wave then reads "0", the team reads
                // "---", and the countdown uses the "default" gamemode.
                Arena arena = ArenaManager.getInstance().getArena(player);
                // The page must be valid component JSON. A parse error falls into the catch below.
                bookMetaSpigot.addPage(ComponentSerializer.parse(page
                        .replace("%PLAYER%", player.getDisplayName())
                        .replace("%WAVE%", arena == null ? "0" : arena.getArenaData().getWave() + "")
                        .replace("%TEAM%", arena == null ? "---" : arena.getArenaMembers())
                        .replace("%COUNTDOWN_TIME%", ConfigData.getInstance().getWaveTimeBetween(arena == null ? "default" : arena.getArenaData().getGamemode()) + "")
                ));
            }
        } catch (Exception ex) {
            // Appended after any pages already added, so earlier good pages stay in the book.
            bookMeta.addPage("§4Unable to generate welcome message. See console for the full error.\n§0" + ex.getMessage());
            ex.printStackTrace();
        }
        book.setItemMeta(bookMeta);

        player.openBook(book);
    }

}
