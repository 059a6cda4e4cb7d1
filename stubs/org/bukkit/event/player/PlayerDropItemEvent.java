// Stand-in for the Bukkit API: a player drops an item.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends CancellablePlayerEvent {
    private final Item item;

    public PlayerDropItemEvent(Player player, Item item) {
        super(player);
        this.item = item;
    }

    public Item getItemDrop() {
        return item;
    }
}
