package bukkit.js.wine.main.listeners;

import bukkit.js.wine.main.main;
import bukkit.js.wine.main.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Removes every stack holding more items than its type allows whenever a player switches the held
 * item, and tells the player and online admins.
 */
public class illegalStackListener implements Listener {

    private main plugin;

    public illegalStackListener(main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onHeldIllegalStack(PlayerItemHeldEvent e) {
        // The whole check is skipped unless main.versionCapable() is true.
        if (!main.versionCapable()) return;
        Player p = e.getPlayer();
        ItemStack[] contents = p.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack stack = contents[i];
            // Empty slots are null. A stack is illegal only when strictly above its maximum, so a
            // full stack of 64 dirt stays.
            if (stack == null || stack.getAmount() <= stack.getMaxStackSize()) continue;
            p.getInventory().clear(i);
            // Each illegal stack sends its own message to the player and its own warning to every
            // admin.
            p.sendMessage(Utils.chat("§c§lDupeProtect §8❙ &eAn illegal stack of &8" + stack.getAmount() + " " + stack.getType() + " &ewas removed from your inventory!"));
            // Admins are online players with dupeprotect.admin. An admin who holds the stack is
            // warned about himself too.
            for (Player ap : plugin.getServer().getOnlinePlayers())
                if (ap.hasPermission("dupeprotect.admin"))
                    ap.sendMessage(Utils.chat("§c§lDupeProtect §8❙ &eWarning, &8" + p.getName() + " &ehad an illegal stack of " + stack.getAmount() + " " + stack.getType() + " removed!"));
        }
    }
}
