// Stand-in for the Bukkit API: a player signs or edits a book.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerEditBookEvent extends PlayerEvent implements Cancellable {
    private boolean cancelled;

    public PlayerEditBookEvent(Player player) {
        super(player);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
