package NL.bellavel.ChunkDefence.gui;

import NL.bellavel.ChunkDefence.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * One slot of a {@link GuiInventory}: an item, its name and lore (messages.yml keys or ready text,
 * resolved through {@link Messages#format(String)} when the item is built), its click actions and
 * an optional animation of materials. Every setter returns the slot itself.
 */
public class GuiSlot {
    private ItemStack itemStack;
    /**
     * Null keeps the name and lore the item already has.
     */
    private String name;
    private List<String> lore;
    private Runnable leftClick, rightClick, leftShiftClick;
    /**
     * One material per animation step, so a frame of length 3 is held three times.
     */
    private final List<Material> animation = new ArrayList<>();
    private double animationDelay, animationOffset;

    public GuiSlot() {
        this(Material.AIR);
    }

    public GuiSlot(Material material) {
        this(new ItemStack(material));
    }

    public GuiSlot(Material material, String name) {
        this(material);
        this.name = name;
    }

    public GuiSlot(ItemStack itemStack) {
        this.itemStack = itemStack.clone();
    }

    public String getName() {
        return name == null ? "" : Messages.format(name);
    }

    public GuiSlot setName(String name) {
        this.name = name;
        return this;
    }

    public GuiSlot setMaterial(Material material) {
        itemStack.setType(material);
        return this;
    }

    public GuiSlot setLore(List<String> lore) {
        this.lore = new ArrayList<>(lore);
        return this;
    }

    public GuiSlot addLore(String line) {
        if (lore == null) lore = new ArrayList<>();
        lore.add(line);
        return this;
    }

    public GuiSlot removeLore(String line) {
        if (lore != null) lore.remove(line);
        return this;
    }

    /**
     * Turns the item into the head of the given player.
     */
    public GuiSlot setPlayerHead(OfflinePlayer player) {
        itemStack = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) itemStack.getItemMeta();
        meta.setOwningPlayer(player);
        itemStack.setItemMeta(meta);
        return this;
    }

    public GuiSlot setLeftClick(Runnable leftClick) {
        this.leftClick = leftClick;
        return this;
    }

    public GuiSlot setRightClick(Runnable rightClick) {
        this.rightClick = rightClick;
        return this;
    }

    public GuiSlot setLeftShiftClick(Runnable leftShiftClick) {
        this.leftShiftClick = leftShiftClick;
        return this;
    }

    /**
     * Animates the material of this slot through the frames added with addAnimation.
     *
     * @param delay  Inventory ticks each animation step lasts (at least one).
     * @param offset Steps the animation is ahead, so neighbouring slots can run one step apart.
     */
    public GuiSlot setAnimated(double delay, double offset) {
        this.animationDelay = delay;
        this.animationOffset = offset;
        return this;
    }

    public GuiSlot addAnimation(Material material) {
        return addAnimation(material, 1);
    }

    /**
     * @param length Number of animation steps the frame is shown.
     */
    public GuiSlot addAnimation(Material material, int length) {
        for (int i = 0; i < length; i++)
            animation.add(material);
        return this;
    }

    boolean isAnimated() {
        return !animation.isEmpty();
    }

    /**
     * Runs the action of this click type, if the slot has one: left, right or shift-left.
     */
    public void click(ClickType clickType) {
        Runnable action = clickType == ClickType.LEFT ? leftClick
                : clickType == ClickType.RIGHT ? rightClick
                : clickType == ClickType.SHIFT_LEFT ? leftShiftClick : null;
        if (action != null) action.run();
    }

    /**
     * Builds the item shown at the given inventory tick.
     */
    ItemStack getItemStack(long tick) {
        ItemStack item = itemStack.clone();
        if (isAnimated())
            item.setType(animation.get((int) ((long) (tick / Math.max(1, animationDelay) + animationOffset) % animation.size())));
        ItemMeta meta = item.getItemMeta();
        // Air has no meta, so it shows an empty slot.
        if (meta == null) return item;
        if (name != null) meta.setDisplayName(Messages.format(name));
        if (lore != null) meta.setLore(lore.stream().map(Messages::format).collect(Collectors.toList()));
        item.setItemMeta(meta);
        return item;
    }
}
