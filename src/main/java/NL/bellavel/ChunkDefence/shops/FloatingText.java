package NL.bellavel.ChunkDefence.shops;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.ConfigData;

import java.util.Objects;

import javax.annotation.Nonnull;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * A line of text floating above a shop, shown to one player only
 */
public class FloatingText {
    String text;
    private final Vector offset; // x to the side, y up, z towards the player (or the world axes)
    private ArmorStand stand;
    private Location location;
    private Player player;

    FloatingText(@Nonnull String text, @Nonnull Vector offset) {
        this.text = text;
        this.offset = offset;
    }

    FloatingText copy() {
        return new FloatingText(text, offset.clone());
    }

    /**
     * Spawn the text as an invisible named armour stand that only this player can see
     *
     * @param location Corner of the shop block
     * @param player   The player that sees the text
     */
    void spawnText(@Nonnull Location location, @Nonnull Player player) {
        this.location = location.clone().add(.5, 0, .5);
        this.player = player;
        stand = (ArmorStand) Objects.requireNonNull(location.getWorld()).spawnEntity(getTextLocation(), EntityType.ARMOR_STAND);
        stand.setVisibleByDefault(false);
        stand.setVisible(false);
        stand.setGravity(false);
        stand.setMarker(true);
        stand.setCustomName(Messages.format(text));
        stand.setCustomNameVisible(true);
        player.showEntity(Main.getInstance(), stand);
    }

    /**
     * Move the text along with the player
     */
    void update() {
        if (stand != null)
            stand.teleport(getTextLocation());
    }

    void remove() {
        if (stand != null)
            stand.remove();
        stand = null;
    }

    private Location getTextLocation() {
        // Not relative: the offset is added on the world axes.
        if (!ConfigData.getInstance().isShopRelativePlayer())
            return location.clone().add(offset);
        // Relative: z points from the shop to the player, x to the player's right.
        Vector toPlayer = player.getLocation().toVector().subtract(location.toVector()).setY(0);
        if (toPlayer.lengthSquared() == 0)
            toPlayer = new Vector(0, 0, 1);
        toPlayer.normalize();
        Vector right = new Vector(toPlayer.getZ(), 0, -toPlayer.getX());
        return location.clone().add(toPlayer.multiply(offset.getZ())).add(right.multiply(offset.getX())).add(0, offset.getY(), 0);
    }
}
