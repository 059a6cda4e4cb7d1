package bukkit.js.wine.main;

import bukkit.js.wine.main.commands.antibookCommand;
import bukkit.js.wine.main.commands.antipvCommand;
import bukkit.js.wine.main.commands.dupeprotectCommand;
import bukkit.js.wine.main.connection.Authenticator;
import bukkit.js.wine.main.connection.Metrics;
import bukkit.js.wine.main.connection.Updater;
import bukkit.js.wine.main.listeners.antibookListener;
import bukkit.js.wine.main.listeners.antipvListener;
import bukkit.js.wine.main.listeners.illegalStackListener;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; every command and listener is wired up from onEnable.
 */
public class main extends JavaPlugin {

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists yet, so edited values survive
        // restarts.
        saveDefaultConfig();
        saveConfig();
        Metrics metrics = new Metrics(this);
        Authenticator auth = new Authenticator(this);

        //command registry
        new antibookCommand(this);
        new dupeprotectCommand(this);
        new antipvCommand(this);

        //listeners
        new antibookListener(this);
        new antipvListener(this);
        new illegalStackListener(this);

        auth.checkAuthentication();


        // Reports a single slice keyed by the host's name and address as InetAddress prints them,
        // always with a count of one.
        metrics.addCustomChart(new Metrics.DrilldownPie("server_ip", () -> {
            Map<String, Map<String, Integer>> map = new HashMap<>();
            String serverip = InetAddress.getLocalHost().toString();
            Map<String, Integer> entry = new HashMap<>();
            entry.put(serverip, 1);
            map.put(serverip, entry);
            return map;
        }));

        // The updater is only built, and so only runs, when autoupdaterenabled is true; a missing
        // key reads as false.
        if(getConfig().getBoolean("autoupdaterenabled")) {
            Updater updater = new Updater(this, 321917, this.getFile(), Updater.UpdateType.DEFAULT, false);
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "[DupeProtect] [Updater] The updater returned with the result: " + updater.getResult());
        }
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[DupeProtect] Plugin Loaded Successfully!");

    }

    /**
     * Substring match on the server version: "1.14.4" or "1.13.2" pass, and anything without
     * "1.13" or "1.14" fails.
     */
    public static Boolean versionCapable(){
        if(!Bukkit.getServer().getVersion().contains("1.14") && !Bukkit.getServer().getVersion().contains("1.13"))
            return(false);
            //not capable, return
        return true;
    }

}
