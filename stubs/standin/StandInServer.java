// The start: does the Bukkit server's part for this plugin and no more. Makes a server in a folder
// (default ./server), loads and enables the plugin, lets the console show what it prints, then
// disables it.
package standin;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "server"));
        Bukkit.setServer(server);
        JavaPlugin plugin = server.loadPlugin(null);
        server.getPluginManager().enablePlugin(plugin);
        System.out.println("[Server] " + plugin.getDescription().getName() + " enabled: " + plugin.isEnabled());
        server.getPluginManager().disablePlugin(plugin);
    }
}
