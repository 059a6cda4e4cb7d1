// Stand-in for the Bukkit API: a player signs or edits a book.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEditBookEvent extends CancellablePlayerEvent {
    public PlayerEditBookEvent(Player player) {
        super(player);
    }
}
