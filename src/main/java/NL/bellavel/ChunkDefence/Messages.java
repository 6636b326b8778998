package NL.bellavel.ChunkDefence;

import NL.bellavel.ChunkDefence.data.MessageData;

import java.util.List;

import javax.annotation.Nullable;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Sends the plugin's texts. Each text is either a messages.yml key or ready text, and its & codes
 * become colours.
 */
public class Messages {

    /**
     * The text of the key, or the given text itself when it is no key, with & codes as colours.
     */
    public static String format(String keyOrText) {
        return ChatColor.translateAlternateColorCodes('&', MessageData.getMessage(keyOrText));
    }

    /**
     * A null receiver is the console, as for a command typed there.
     */
    public static void sendMessage(@Nullable CommandSender sender, String keyOrText) {
        if (sender == null)
            sendConsole(format(keyOrText));
        else
            sender.sendMessage(format(keyOrText));
    }

    /**
     * Sends the lines between the header and footer messages.
     */
    public static void sendBigMessage(@Nullable CommandSender sender, List<String> lines) {
        sendMessage(sender, Paths.MESS_HEADER);
        lines.forEach(line -> sendMessage(sender, line));
        sendMessage(sender, Paths.MESS_FOOTER);
    }

    /**
     * The client shows an action bar text for about two seconds by itself, so a text meant to stay
     * shorter than one tick (50 ms) clears the bar instead.
     */
    public static void sendActionBarMessage(Player player, String keyOrText, int millis) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(millis < 50 ? "" : format(keyOrText)));
    }

    public static void sendConsole(String message) {
        Main.getInstance().getLogger().info(message);
    }

    public static void sendConsoleWarning(String message) {
        Main.getInstance().getLogger().warning(message);
    }

    /**
     * Logged at FINE, which a server shows only when its log level is lowered.
     */
    public static void sendConsoleDebug(String message) {
        Main.getInstance().getLogger().fine(message);
    }
}
