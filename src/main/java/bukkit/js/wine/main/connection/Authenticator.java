package bukkit.js.wine.main.connection;

import bukkit.js.wine.main.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * The licence check: asks the licence server at authentication_url whether this server may run the
 * plugin, and disables the plugin unless the answer is true.
 */
public class Authenticator {

    private main plugin;
    public Authenticator(main plugin) {
        this.plugin = plugin;
    }

    public void checkAuthentication() {
        String answer = null;
        try {
            // The host's own address and the plugin version go as query parameters, each
            // URL-encoded as UTF-8. A missing or malformed authentication_url throws an
            // IOException, so it is refused like any other failure.
            URL url = new URL(plugin.getConfig().getString("authentication_url")
                    + "?ip=" + URLEncoder.encode(InetAddress.getLocalHost().getHostAddress(), "UTF-8")
                    + "&version=" + URLEncoder.encode(plugin.getDescription().getVersion(), "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The check waits at most five seconds to connect and five between reads, then counts
            // as refused.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                answer = reader.readLine();
            }
        } catch (IOException e) {
            // No answer counts as a refusal.
        }
        // Only the first line of the reply counts. After trimming it must be exactly "true", so an
        // empty body or "TRUE" disables the plugin.
        if (answer == null || !answer.trim().equals("true")) {
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[DupeProtect] This server is not licensed to run DupeProtect, disabling the plugin.");
            Bukkit.getServer().getPluginManager().disablePlugin(plugin);
        }
    }
}
