package NL.bellavel.ChunkDefence.shops;

import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.MessageData;

import java.util.List;

import javax.annotation.Nonnull;

import org.bukkit.entity.Player;

/**
 * Handle the text displayed above a shop
 */
public class DisplayText {
    private final Player player;
    private final Shop shop;
    private final List<FloatingText> texts;

    public DisplayText(@Nonnull Player player, @Nonnull Shop shop) {
        this.player = player;
        this.shop = shop;
        this.texts = shop.getTextList();
        // Must run before the texts are spawned so they already carry the ownership message. It
        // edits only the entries returned by getTextList, not the shop's own textList.
        addPersonalTouch();
        // Every text is spawned at the shop block's location for this one player.
        this.texts.forEach(x -> x.spawnText(shop.getShopLocation().getLocation(), player));
        Messages.sendActionBarMessage(player, "shop.hover-actionbar", 2000);
    }

    /**
     * Get the shop that displays this text
     * @return Shop
     */
    Shop getShop() {
        return shop;
    }

    /**
     * Get the player that can see this text
     * @return Player
     */
    Player getPlayer() {
        return player;
    }

    /**
     * Update the text
     */
    void update() {
        this.texts.forEach(FloatingText::update);
        Messages.sendActionBarMessage(player, "shop.hover-actionbar", 2000);
    }

    /**
     * Remove the text
     */
    void remove() {
        this.texts.forEach(FloatingText::remove);
        Messages.sendActionBarMessage(player, "shop.hover-actionbar", 1);
    }

    /**
     * Add a personal message specific for this shop
     */
    private void addPersonalTouch() {
        if (!(shop instanceof ShopArena))
            return;
        String messagePath = ((ShopArena) shop).alreadyBought(player) ? "shop.buying.arena-already-own" : "shop.buying.arena-lack-own";
        texts.forEach(text -> text.text = text.text.replace("%OWNED%", MessageData.getMessage(messagePath)));
    }
}
