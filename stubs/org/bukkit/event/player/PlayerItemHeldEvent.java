// Stand-in for the Bukkit API: a player switches the held item.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent extends CancellablePlayerEvent {
    public PlayerItemHeldEvent(Player player) {
        super(player);
    }
}
