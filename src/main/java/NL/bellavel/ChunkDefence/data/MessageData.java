package NL.bellavel.ChunkDefence.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the texts of messages.yml, which FileHandler loads and keeps.
 */
public class MessageData {

    /**
     * The text at the key. A string that is no text key of messages.yml is returned as it is, so
     * callers may pass ready text too.
     */
    public static String getMessage(String keyOrText) {
        Object text = FileHandler.getInstance().getMessagesConfig().get(keyOrText);
        return text instanceof String ? (String) text : keyOrText;
    }

    /**
     * A new list on every call, so the caller may change its entries.
     */
    public static List<String> getMessageList(String key) {
        return new ArrayList<>(FileHandler.getInstance().getMessagesConfig().getStringList(key));
    }
}
