// Stand-in for the Bukkit API: a player, with an offline-mode UUID, a game mode and a location.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;

public class Player extends HumanEntity {
    private final UUID uniqueId;
    private final Location location = new Location(new World(), 0.5, 64, 0.5);
    private GameMode gameMode = GameMode.SURVIVAL;
    private String kickMessage;

    public Player(String name, String... permissions) {
        super(name, permissions);
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /** Takes the player off the server. */
    public void kickPlayer(String message) {
        kickMessage = message;
        // No kick or quit event is called, unlike Bukkit.
        Bukkit.getServer().getOnlinePlayers().remove(this);
    }

    /** Null until kicked. */
    public String getKickMessage() {
        return kickMessage;
    }
}
