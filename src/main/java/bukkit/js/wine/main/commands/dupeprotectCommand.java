package bukkit.js.wine.main.commands;

import bukkit.js.wine.main.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class dupeprotectCommand implements CommandExecutor {

    private main plugin;
    public dupeprotectCommand(main plugin) {
        this.plugin = plugin;
        plugin.getCommand("dupeprotect").setExecutor(this);
    }

    /**
     * Shows the fixed version line to players with dupeprotect.command.dp; other players and
     * non-players get a refusal. Both player paths return false, so Bukkit also prints the usage
     * text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§c§lDupeProtect §8❙ §cOnly players can activate this command!");
            return true;
        }
        Player p = (Player) sender;

        if (p.hasPermission("dupeprotect.command.dp")) {
            p.sendMessage("§d§lDupeProtect §8❙ §eYou are currently running version v1.17.7 written by §7exampledev");
        } else {
            sender.sendMessage("§c§lDupeProtect §8❙ §eYou do not have permission!");
        }
        return false;
    }
}
