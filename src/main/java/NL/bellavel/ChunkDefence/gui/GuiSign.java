package NL.bellavel.ChunkDefence.gui;

import NL.bellavel.ChunkDefence.Messages;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * A sign editor shown to one player. Only that player sees the sign: a fake sign block is sent at
 * the player's feet and the editor is opened on it through ProtocolLib. When the player is done,
 * {@link NL.bellavel.ChunkDefence.events.CapturePackages} hands the typed lines to onRun and
 * restores the real block.
 */
public class GuiSign {
    private String[] lines;
    private Runnable response;
    private Location location;

    /**
     * @param lines The four lines, with & colour codes.
     */
    public GuiSign(List<String> lines) {
        this.lines = lines.toArray(new String[0]);
    }

    public GuiSign setLine(int line, String text) {
        lines[line] = text;
        return this;
    }

    /**
     * The lines shown, or the lines typed once the player finished the sign.
     */
    public String[] getLines() {
        return lines;
    }

    /**
     * Sets what runs when the player finished the sign.
     */
    public void response(Runnable response) {
        this.response = response;
    }

    public void open(Player player) {
        location = player.getLocation().getBlock().getLocation();
        player.sendBlockChange(location, Material.OAK_SIGN.createBlockData());
        player.sendSignChange(location, Arrays.stream(lines).map(Messages::format).toArray(String[]::new));

        ProtocolManager manager = ProtocolLibrary.getProtocolManager();
        PacketContainer packet = manager.createPacket(PacketType.Play.Server.OPEN_SIGN_EDITOR);
        packet.getBlockPositionModifier().write(0, new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
        // Opens the front side, which holds the lines sent above.
        packet.getBooleans().write(0, true);
        manager.sendServerPacket(player, packet);
    }

    /**
     * Stores the typed lines and queues the response for the server thread, since packets arrive
     * on another thread.
     */
    public void onRun(String[] lines) {
        this.lines = lines;
        GuiManager.getInstance().addRunnableQue(response);
    }

    /**
     * Shows the player the real block again where the fake sign stood.
     */
    public void replaceOldBlock(Player player) {
        player.sendBlockChange(location, location.getBlock().getBlockData());
    }
}
