package bukkit.js.wine.main.commands;

import bukkit.js.wine.main.main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Toggles antipvenabled, but only while PlayerVaults or PlayerVaultsX is enabled on the server.
 */
public class antipvCommand implements CommandExecutor {

    private main plugin;
    public antipvCommand(main plugin) {
        this.plugin = plugin;
        plugin.getCommand("antipv").setExecutor(this);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§8[§eDupeProtect§8] §cOnly players can activate this command!");
            return true;
        }
        Player p = (Player) sender;

        if (p.hasPermission("dupeprotect.antipv.toggle")) {
            // Without either vault plugin, the stored flag is left as it is and the sender only
            // gets a notice.
            if(Bukkit.getServer().getPluginManager().isPluginEnabled("PlayerVaults") || Bukkit.getServer().getPluginManager().isPluginEnabled("PlayerVaultsX")) {
                // Each branch saves and returns, so exactly one toggle happens per call. A missing
                // key reads as false and turns the feature on.
                if (plugin.getConfig().getBoolean("antipvenabled")) {
                    plugin.getConfig().set("antipvenabled", false);
                    plugin.saveConfig();
                    p.sendMessage("§c§lAntiPV §8❙ §eThis feature has now been disabled, type /antipv to enable it");
                    return true;
                }

                if (!plugin.getConfig().getBoolean("antipvenabled")) {
                    plugin.getConfig().set("antipvenabled", true);
                    plugin.saveConfig();
                    p.sendMessage("§a§lAntiPV §8❙ §eThis feature has now been enabled, type /antipv to disable it");
                    return true;
                }
            } else {
                p.sendMessage("§c§lAntiPV §8❙ §eThe PlayerVaults plugin was not found on your server, so this feature is disabled.");
                return false;
            }


                plugin.getConfig().set("antipvenabled", true);
                plugin.saveConfig();
                p.sendMessage("§4§lAntiPV §8❙ §eYour configuration failed to load, resetting it and enabling this feature.");
        } else {
            sender.sendMessage("§c§lAntiPV §8❙ §eYou do not have permission!");
        }
        // Returning false also makes Bukkit show the usage text from plugin.yml.
        return false;
    }
}
