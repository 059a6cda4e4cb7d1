package bukkit.js.wine.main.utils;

import org.bukkit.ChatColor;

public class Utils {

    /**
     * Turns '&' colour and format codes into the section-sign codes the client shows.
     */
    public static String chat(String s) {
        // Only '&' followed by a known code changes, so a lone '&' stays as typed.
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
