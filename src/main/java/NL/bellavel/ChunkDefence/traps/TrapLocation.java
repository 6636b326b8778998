package NL.bellavel.ChunkDefence.traps;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.TimeHandler;
import NL.bellavel.ChunkDefence.shops.ShopManager;

import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.persistence.PersistentDataType;

/**
 * A trap placed on a block. The invisible armour stand in the middle of the block is the display
 * the trap draws its particles from and attacks around.
 */
public class TrapLocation {
    final UUID owner;
    final TrapBase trapBase;
    final ArmorStand display;
    final Block block;
    int durability;
    /**
     * Time on TimeHandler's clock from which the trap may attack.
     */
    private final double activeTime;

    /**
     * Sets the trap block and spawns the display.
     *
     * @param durability Hits the trap has left, -1 for a trap that never breaks
     * @param setupTime  Seconds before the trap becomes active
     */
    TrapLocation(TrapBase trapBase, Block block, UUID owner, int durability, double setupTime) {
        this.trapBase = trapBase;
        this.block = block;
        this.owner = owner;
        this.durability = durability;
        this.activeTime = TimeHandler.getTime() + setupTime;
        block.setType(trapBase.getTrapBlock());
        this.display = (ArmorStand) block.getWorld().spawnEntity(block.getLocation().add(.5, .5, .5), EntityType.ARMOR_STAND);
        display.setVisible(false);
        display.setGravity(false);
        display.setInvulnerable(true);
        display.setSmall(true);
        display.setCustomName(Messages.format(trapBase.getName()));
        display.setCustomNameVisible(trapBase.getNameVisible());
        display.getPersistentDataContainer().set(Main.getKeyBase(), PersistentDataType.INTEGER, ShopManager.getRandomEntityID());
    }

    /**
     * @return true once the setup time has passed, while durability lasts
     */
    boolean canAttack() {
        return TimeHandler.getTime() >= activeTime && durability != 0;
    }

    /**
     * Uses up one hit. The trap breaks when it reaches 0; -1 never breaks.
     */
    void lowerDurability() {
        if (durability > 0 && --durability == 0) TrapManager.getInstance().removeTrap(this);
    }
}
