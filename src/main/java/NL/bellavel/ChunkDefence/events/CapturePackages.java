package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.gui.GuiManager;
import NL.bellavel.ChunkDefence.gui.GuiSign;
import NL.bellavel.ChunkDefence.shops.ShopManager;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Hooks ProtocolLib packet listeners for shop look detection, shop interaction and sign menus.
 * Does nothing when ProtocolLib has no manager.
 */
public class CapturePackages implements Listener
{
    /**
     * Filled by INTERACT_AT packets on the packet thread and drained by checkQue on the main
     * thread. A player appears once per packet received before the drain.
     */
    private static final Queue<Player> quePlayer = new ConcurrentLinkedQueue<>();

    /**
     * Removes every packet listener this plugin registered, including any other than these.
     */
    public static void destruct()
    {
        ProtocolManager manager = ProtocolLibrary.getProtocolManager();
        if (manager != null)
            manager.removePacketListeners(Main.getInstance());
    }

    /**
     * Each call adds a full new set of listeners, so a second call without destruct handles every
     * packet twice.
     */
    public static void initialize()
    {
        ProtocolManager manager = ProtocolLibrary.getProtocolManager();

        if (manager == null) return; // No ProtocolLib manager available

        // Handle player movement
        manager.addPacketListener(
                new PacketAdapter(Main.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.POSITION)
                {
                    @Override
                    public void onPacketReceiving(PacketEvent event)
                    {
                        // All three movement packet types are routed here because each may
                        // change what the player looks at.
                        playerLook(event.getPlayer());
                    }
                });
        manager.addPacketListener(
                new PacketAdapter(Main.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.LOOK)
                {
                    @Override
                    public void onPacketReceiving(PacketEvent event)
                    {
                        playerLook(event.getPlayer());
                    }
                });
        manager.addPacketListener(
                new PacketAdapter(Main.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.POSITION_LOOK)
                {
                    @Override
                    public void onPacketReceiving(PacketEvent event)
                    {
                        playerLook(event.getPlayer());
                    }
                });


        // Handle player interact
        manager.addPacketListener(
                new PacketAdapter(Main.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.USE_ENTITY)
                {
                    @Override
                    public void onPacketReceiving(PacketEvent event)
                    {
                        if (!event.getPacket().getType().equals(PacketType.Play.Client.USE_ENTITY))
                            return;
                        try
                        {
                            EnumWrappers.EntityUseAction action = event.getPacket().getEntityUseActions().read(0);

                            // Only INTERACT_AT is queued. Attacks and plain interacts are ignored,
                            // and the shop action runs later in checkQue rather than in the packet
                            // callback.
                            if (action.equals(EnumWrappers.EntityUseAction.INTERACT_AT))
                            {
                                quePlayer.add(event.getPlayer());
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

        // Handle Sign inputs
        manager.addPacketListener(
                new PacketAdapter(Main.getInstance(), PacketType.Play.Client.UPDATE_SIGN)
                {
                    @Override
                    public void onPacketReceiving(PacketEvent event)
                    {
                        Player player = event.getPlayer();
                        GuiSign menu = GuiManager.getInstance().returnAndCloseSign(event.getPlayer());
                        // Sign edits from players without an open sign menu reach the server
                        // untouched.
                        if (menu == null)
                            return;
                        // Cancelled before onRun so the server never applies the edit, even if
                        // onRun throws. The edited block is then restored.
                        event.setCancelled(true);
                        menu.onRun(event.getPacket().getStringArrays().read(0));
                        menu.replaceOldBlock(player);
                    }
                });
    }

    /**
     * Packets arrive on ProtocolLib's network thread, so the shop texts are shown on the main
     * thread, on the next tick. Packets can arrive while no shop manager exists.
     */
    private static void playerLook(Player player)
    {
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            if (ShopManager.instanceExists())
                ShopManager.getInstance().playerLook(player);
        });
    }

    /**
     * Runs interactShop once per queued entry in arrival order, taking each off the queue first.
     */
    public static void checkQue()
    {
        Player player;
        while ((player = quePlayer.poll()) != null)
            PlayerInteract.interactShop(player);
    }
}
