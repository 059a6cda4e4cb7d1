package bukkit.js.wine.main.commands;

import bukkit.js.wine.main.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Toggles the antibookenabled flag for players holding dupeprotect.antibook.toggle.
 */
public class antibookCommand implements CommandExecutor {

    private main plugin;
    public antibookCommand(main plugin) {
        this.plugin = plugin;
        plugin.getCommand("antibook").setExecutor(this);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only players may toggle; any other sender gets a notice and the flag is left unchanged.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§c§lDupeProtect §8❙ §8Only players can activate this command!");
            return true;
        }
        Player p = (Player) sender;

        if (p.hasPermission("dupeprotect.antibook.toggle")) {
            // A missing key reads as false, so the first use turns the feature on. Saving at once
            // keeps the new value across restarts.
            if (plugin.getConfig().getBoolean("antibookenabled")) {
                plugin.getConfig().set("antibookenabled", false);
                plugin.saveConfig();
                p.sendMessage("§c§lAntiBook §8❙ §eThis feature has now been disabled, type /antibook to enable it");
                return true;
            } else if(!plugin.getConfig().getBoolean("antibookenabled")) {
                plugin.getConfig().set("antibookenabled", true);
                plugin.saveConfig();
                p.sendMessage("§a§lAntiBook §8❙ §eThis feature has now been enabled, type /antibook to disable it");
                return true;
            } else {
                plugin.getConfig().set("antibookenabled", true);
                plugin.saveConfig();
                p.sendMessage("§c§lAntiBook §8❙ §eYour configuration failed to load, resetting it and enabling the plugin.");
            }
        } else {
            sender.sendMessage("§c§lAntiBook §8❙ §eYou do not have permission!");
        }
        // Returning false makes Bukkit also print the command's usage text from plugin.yml.
        return false;
    }
}
