package bukkit.js.wine.main.listeners;

import bukkit.js.wine.main.main;
import bukkit.js.wine.main.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Blocks vault commands sent while standing on a lily pad or any carpet, tells admins, and counts
 * offenses per player UUID in offenders.yml.
 */
public class antipvListener implements Listener {
    /**
     * Static, so it holds the plugin from the most recently constructed listener.
     */
    private static main plugin;
    public antipvListener(main plugin) {
        antipvListener.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onOpenPlayerVault(PlayerCommandPreprocessEvent e) {
        // Nothing is checked unless PlayerVaults or PlayerVaultsX is enabled.
        if(!Bukkit.getServer().getPluginManager().isPluginEnabled("PlayerVaults") && !Bukkit.getServer().getPluginManager().isPluginEnabled("PlayerVaultsX"))
            return;
        // Read from disk on every command, so counts reflect the last save and edits to the file
        // apply at once.
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "offenders.yml"));
        // Each pattern is quoted and searched anywhere in the message, ignoring case, so "/PV 2"
        // and "/pvp" match as well as "/vault".
        if (Pattern.compile(Pattern.quote("/pv"), Pattern.CASE_INSENSITIVE).matcher(e.getMessage()).find()
        || Pattern.compile(Pattern.quote("/playervaults"), Pattern.CASE_INSENSITIVE).matcher(e.getMessage()).find()
        || Pattern.compile(Pattern.quote("/chest"), Pattern.CASE_INSENSITIVE).matcher(e.getMessage()).find()
        || Pattern.compile(Pattern.quote("/vault"), Pattern.CASE_INSENSITIVE).matcher(e.getMessage()).find()
        || Pattern.compile(Pattern.quote("/chest"), Pattern.CASE_INSENSITIVE).matcher(e.getMessage()).find()
        || Pattern.compile(Pattern.quote("/vc"), Pattern.CASE_INSENSITIVE).matcher(e.getMessage()).find()
        ) {

            // Tests the block at the player's own position, which is the block a lily pad or
            // carpet takes up when stood on.
            if (!e.getPlayer().hasPermission("dupeprotect.antipv.bypass") && plugin.getConfig().getBoolean("antipvenabled"))
                if (e.getPlayer().getLocation().getBlock().getType().equals(Material.LILY_PAD)) {
                    for (Player ap : plugin.getServer().getOnlinePlayers()) {
                        if (ap.hasPermission("dupeprotect.admin")) {
                            if (plugin.getConfig().getBoolean("punishments")) {
                                // Uses the count stored before this event; above 5, the block
                                // further down kicks the player, so admins hear of it in the same
                                // event.
                                if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".antipvoffenses") > 5)
                                    ap.sendMessage(Utils.chat("§c§lDupeProtect §8❙ &eWarning, &8" + e.getPlayer().getName() + " &ewas kicked for multiple offenses of illegal commands!"));
                            }
                            String block = e.getPlayer().getLocation().getBlock().getType().toString();
                            ap.sendMessage(Utils.chat(plugin.getConfig().getString("admin_message_antipv").replace("<player>", e.getPlayer().getName()).replace("<block>", block)));
                        }
                    }
                    String block = e.getPlayer().getLocation().getBlock().getType().toString();
                    e.getPlayer().sendMessage(Utils.chat(plugin.getConfig().getString("disallow_message_antipv").replace("<player>", e.getPlayer().getName()).replace("<block>", block)));
                    // Shown once the stored count is 3 or more, which means from the fourth
                    // offense on, whether or not punishments are on.
                    if(configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".antipvoffenses") > 2) {
                        e.getPlayer().sendMessage("");
                        e.getPlayer().sendMessage(Utils.chat("&c&lWarning! &cyou will be kicked for repeated use of this command while standing on an illegal block!"));
                        e.getPlayer().sendMessage("");
                    }
                    // Cancelling stops the command from running.
                    e.setCancelled(true);
                }
            if (!e.getPlayer().hasPermission("dupeprotect.antipv.bypass") && plugin.getConfig().getBoolean("antipvenabled"))
                if (e.getPlayer().getLocation().getBlock().getType().toString().contains("CARPET")) {
                    for (Player ap : plugin.getServer().getOnlinePlayers()) {
                        if (ap.hasPermission("dupeprotect.admin")) {
                            if (plugin.getConfig().getBoolean("punishments")) {
                                if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".antipvoffenses") > 5) {
                                    ap.sendMessage("");
                                    ap.sendMessage(Utils.chat("&c&lWarning! &f" + e.getPlayer().getName() + "&c was kicked for the repeated use of illegal commands while standing on an illegal block!"));
                                    ap.sendMessage("");
                                }
                            }
                            String block = e.getPlayer().getLocation().getBlock().getType().toString();
                            ap.sendMessage(Utils.chat(plugin.getConfig().getString("admin_message_antipv").replace("<player>", e.getPlayer().getName()).replace("<block>", block)));
                        }
                    }
                    String block = e.getPlayer().getLocation().getBlock().getType().toString();
                    e.getPlayer().sendMessage(Utils.chat(plugin.getConfig().getString("disallow_message_antipv").replace("<player>", e.getPlayer().getName()).replace("<block>", block)));
                    if(configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".antipvoffenses") > 2) {
                        e.getPlayer().sendMessage("");
                        e.getPlayer().sendMessage(Utils.chat("&c&lWarning! &cyou will be kicked for repeated use of this command while standing on an illegal block!"));
                        e.getPlayer().sendMessage("");
                    }
                    e.setCancelled(true);
                }
            // offenses are only recorded for players the check applies to
            if (!e.getPlayer().hasPermission("dupeprotect.antipv.bypass") && plugin.getConfig().getBoolean("antipvenabled") && (e.getPlayer().getLocation().getBlock().getType().toString().contains("CARPET") || e.getPlayer().getLocation().getBlock().getType().toString().contains("LILY_PAD"))) {
                // With punishments off, the counter is never raised, so neither the kick nor the
                // warning threshold is ever reached.
                if (plugin.getConfig().getBoolean("punishments")) {
                    // Starting from no entry, the seventh offense is the first with a stored count
                    // above 5. After a kick, the count is set to 3 and then raised below to 4, so
                    // the third offense after that, with stored 6, kicks again.
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".antipvoffenses") > 5) {
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n" + "&eYou have been kicked for multiple triggers of an illegal command on an illegal block! \n\nYou may be kicked again if you continue.\n\n\n\n§7Last Offense: &a" + configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".antipvoffenses", 3);
                    }

                    // getString is null only when no count has been stored yet, so this marks a
                    // first offense. The name is only written from the second offense on.
                    if (configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".antipvoffenses") == null) {
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".antipvoffenses", 1);
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense", "AntiPV Illegal Command Position");
                    } else {
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".antipvoffenses", (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".antipvoffenses") + 1));
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".name", e.getPlayer().getName());
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense", "AntiPV Illegal Command Position");
                    }
                    // A failed write is printed to the console and the event carries on.
                    try {
                        configuration.save(new File(plugin.getDataFolder(), "offenders.yml"));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            }
        }
}
