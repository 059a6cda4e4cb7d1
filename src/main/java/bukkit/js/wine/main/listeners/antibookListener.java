/*
 * Blocks book-and-quill use for players without the bypass permission by listening to edit,
 * held-slot, pickup, interact, crafting and drop events, and alerts admin-permission holders by
 * chat. The held-slot and pickup handlers also keep a per-player offense count in offenders.yml in
 * the plugin data folder, keyed by UUID. On each event they load that file fresh, choose a kick or
 * ban from the count already stored, then write back the count plus one and save. So the
 * punishment for an event is decided by the count before that event is added. Every switch is read
 * from plugin.getConfig() on each call, so config changes apply to the next event.
 */
package bukkit.js.wine.main.listeners;

import bukkit.js.wine.main.main;
import bukkit.js.wine.main.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class antibookListener implements Listener {

    /**
     * Set by the constructor and read by every handler. It is static, so all instances share the
     * plugin passed to the most recently built one.
     */
    private static main plugin;

    public antibookListener(main plugin) {
        antibookListener.plugin = plugin;
        // The field is assigned before registration, so no handler can run while it is still null.
        // Building the object is all the setup this class needs.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onEditBook(PlayerEditBookEvent e) {
        // When antibookenabled is false, the whole handler does nothing and the edit goes through.
        // No offense is recorded on this path.
        if (plugin.getConfig().getBoolean("antibookenabled")) {
            Player p = e.getPlayer();
            // Bypass holders are not blocked. They get the bypass message on every edit they make.
            if (p.hasPermission("dupeprotect.antibook.bypass")) p.sendMessage(Utils.chat(plugin.getConfig().getString("admin_message_bypass"))); else {
                e.setCancelled(true);
                // The alert goes to each online player holding the antibook admin permission. The
                // <player> placeholder in admin_message is replaced with the editor's name.
                if (plugin.getConfig().getBoolean("admin_message_antibook")) for (Player ap: plugin.getServer().getOnlinePlayers()) if (ap.hasPermission("dupeprotect.antibook.admin")) ap.sendMessage(Utils.chat(plugin.getConfig().getString("admin_message").replace("<player>", p.getName())));
                if (plugin.getConfig().getBoolean("antibook_enable_messages")) p.sendMessage(Utils.chat(plugin.getConfig().getString("disallow_message")));
            }
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Only players with dupeprotect.admin see this. The text is a fixed literal, not read from
        // config, and is sent only when main.versionCapable() returns false.
        if (p.hasPermission("dupeprotect.admin")) if (!main.versionCapable()) p.sendMessage(Utils.chat("§c§lDupeProtect §8❙ &4This server version is not fully compatible with DupeProtect and some features have been disabled!"));
    }

    @SuppressWarnings({"deprecation", "ConstantConditions"})
    @EventHandler
    public void onHeldBook(PlayerItemHeldEvent e) {
        // The version check comes before the config check, so on an incapable server the handler
        // returns even if antibookenabled is true.
        if (!main.versionCapable()) return;
        if (plugin.getConfig().getBoolean("antibookenabled")) {
            // This is reloaded from disk on every slot change. For a player with no entry, getInt
            // returns 0, so none of the thresholds below match.
            YamlConfiguration configuration = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "offenders.yml"));
            // The expiries are taken from the current time: 3,600,000 ms is one hour, 86,400,000
            // ms is 24 hours, and 604,800,000 ms is seven days.
            Date hourBanExpiry = new Date(System.currentTimeMillis() + 3600000);
            Date dayBanExpiry = new Date(System.currentTimeMillis() + 86400000);
            Date weekBanExpiry = new Date(System.currentTimeMillis() + 604800000L);

            Player p = e.getPlayer();
            // Returning here also skips the save at the end, so bypass holders never cause
            // offenders.yml to be rewritten.
            if (p.hasPermission("dupeprotect.antibook.bypass")) return;
            // Only the legacy book-and-quill material is tested here. The pickup and drop handlers
            // also remove WRITABLE_BOOK.
            if (e.getPlayer().getInventory().contains(Material.LEGACY_BOOK_AND_QUILL)) {
                // Cancelling the event keeps the player on the slot they were holding before the
                // switch.
                e.setCancelled(true);
                if (plugin.getConfig().getBoolean("admin_message_antibook")) {
                    for (Player ap: plugin.getServer().getOnlinePlayers()) {
                        // Warnings need both the admin permission and punishments enabled. They
                        // use the stored count, and only the values 5, 7, 9, 10 and anything above
                        // 12 produce a message. Example: a stored 6 sends nothing, and this event
                        // then raises it to 7, so the next such event bans for an hour.
                        if (ap.hasPermission("dupeprotect.antibook.admin") && plugin.getConfig().getBoolean("punishments"))  {
                            if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 5) ap.sendMessage(Utils.chat("§c§lDupeProtect §8❙ &eWarning, " + e.getPlayer().getName() + " was kicked for 5 offenses of duping!"));
                            if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 7) ap.sendMessage(Utils.chat("§c§lDupeProtect §8❙ &eWarning, " + e.getPlayer().getName() + " was banned for 1 hour with 7 offenses of duping!"));
                            if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 9) ap.sendMessage(Utils.chat("§c§lDupeProtect §8❙ &eWarning, " + e.getPlayer().getName() + " was banned for 24 hours with 9 offenses of duping!"));
                            if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 10) ap.sendMessage(Utils.chat("§c§lDupeProtect §8❙ &eWarning, " + e.getPlayer().getName() + " was banned for 1 week with 10 offenses of duping!"));
                            if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") > 12) ap.sendMessage(Utils.chat("§c§lDupeProtect §8❙ &eWarning, " + e.getPlayer().getName() + " was banned permanently for over 12 offenses of duping!"));
                        }
                    }
                }
                if (plugin.getConfig().getBoolean("antibook_enable_messages")) {
                    p.sendMessage(Utils.chat(plugin.getConfig().getString("disallow_message")));
                }
                // This removes every stack of the legacy material from the inventory, not just the
                // held one.
                e.getPlayer().getInventory().remove(Material.LEGACY_BOOK_AND_QUILL);
                // The steps are tested in order against the same stored count, and at most one
                // matches. Counts of 1 to 4, 6, 8, 11 and 12 lead to no kick or ban.
                if (plugin.getConfig().getBoolean("punishments")) {
                    // At 5 the player is only kicked. No ban entry is added, so they can rejoin at
                    // once.
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 5)
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n&eYou have been kicked for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\nYou will be banned at 7 offenses.\n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                    // At 7 the player is kicked and a name ban ending at hourBanExpiry is added.
                    // The ban reason repeats the stored count and the lastoffense text.
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 7) {
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\nYou have been banned for 1 hour for repeated dupe exploitation\n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                        // The ban is keyed by player name through BanList.Type.NAME, not by UUID.
                        Bukkit.getBanList(BanList.Type.NAME).addBan(e.getPlayer().getName(),
                                Utils.chat("\n&§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense") + "\n&7Ban Duration: &a1 Hour\n\n"), hourBanExpiry, null);
                    }
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 9) {
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\nYou have been banned for 24 hours for repeated dupe exploitation\n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                        Bukkit.getBanList(BanList.Type.NAME).addBan(e.getPlayer().getName(),
                                Utils.chat("\n§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense") + "\n&7Ban Duration: &a24 Hours\n\n"), dayBanExpiry, null);
                    }
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 10) {
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\nYou have been banned for 1 week for repeated dupe exploitation\n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                        Bukkit.getBanList(BanList.Type.NAME).addBan(e.getPlayer().getName(),
                                Utils.chat("\n§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense") + "\n&7Ban Duration: &a1 Week\n\n"), weekBanExpiry, null);
                    }
                    // Any count above 12 gives a ban with a null expiry, which the Bukkit ban list
                    // treats as never expiring.
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") > 12) {
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\nYou have been banned permanently for repeated dupe exploitation\n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                        Bukkit.getBanList(BanList.Type.NAME).addBan(e.getPlayer().getName(),
                                Utils.chat("\n§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense") + "\n&7Ban Duration: &aPermanent\n\n"), null, null);
                    }
                }
                // Creative-mode players still lose the book and can be punished from their
                // existing count, but their count is not raised.
                if (!e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                    // A null getString means the offenses key is absent. A first offense writes 1
                    // and the lastoffense label but no name. Later offenses add one and also
                    // record the current name. Example: 4 becomes 5, so the next event kicks.
                    if(configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == null) {
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses", 1);
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense", "AntiBook Switch Item");
                    }
                    else {
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses", configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + 1);
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".name", e.getPlayer().getName());
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense", "AntiBook Switch Item");
                    }
                }
            }
            // The save runs whenever the feature is on and the player lacks bypass, even if no
            // book was found. If an IOException occurs, the trace is printed and the changed count
            // is not stored.
            try {
                configuration.save(new File(plugin.getDataFolder(), "offenders.yml"));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @EventHandler
    public void onPickup(PlayerPickupItemEvent e) {
        // The file and the expiry dates are prepared before antibookenabled is checked. They are
        // unused when the feature is off.
        if (!main.versionCapable()) return;
        Player p = e.getPlayer();
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "offenders.yml"));
        Date hourBanExpiry = new Date(System.currentTimeMillis() + 3600000);
        Date dayBanExpiry = new Date(System.currentTimeMillis() + 86400000);
        Date weekBanExpiry = new Date(System.currentTimeMillis() + 604800000L);
        if(plugin.getConfig().getBoolean("antibookenabled")) {
            if (p.hasPermission("dupeprotect.antibook.bypass")) return;
            // The item is matched by comparing the ground entity's name with this literal, not by
            // checking its material.
            if (e.getItem().getName().equals("Book and Quill")) {
                // The event is cancelled and the ground entity removed, so the book is deleted
                // rather than left for another player. Both book materials are then taken from the
                // picker's inventory.
                e.setCancelled(true);
                e.getItem().remove();
                e.getPlayer().getInventory().remove(Material.LEGACY_BOOK_AND_QUILL);
                e.getPlayer().getInventory().remove(Material.WRITABLE_BOOK);
                // As in the held-slot handler, the kick or ban uses the stored count, before this
                // pickup is added further down.
                if (plugin.getConfig().getBoolean("punishments")) {
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 5)
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n&eYou have been kicked for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\nYou will be banned at 7 offenses.\n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 7) {
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\nYou have been banned for 1 hour for repeated dupe exploitation\n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                        Bukkit.getBanList(BanList.Type.NAME).addBan(e.getPlayer().getName(),
                                Utils.chat("\n§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense") + "\n&7Ban Duration: &a1 Hour\n\n"), hourBanExpiry, null);
                    }
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 9) {
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\nYou have been banned for 24 hours for repeated dupe exploitation\n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                        Bukkit.getBanList(BanList.Type.NAME).addBan(e.getPlayer().getName(),
                                Utils.chat("\n§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense") + "\n&7Ban Duration: &a24 Hours\n\n"), dayBanExpiry, null);
                    }
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 10) {
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\nYou have been banned for 1 week for repeated dupe exploitation\n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                        Bukkit.getBanList(BanList.Type.NAME).addBan(e.getPlayer().getName(),
                                Utils.chat("\n§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense") + "\n&7Ban Duration: &a1 Week\n\n"), weekBanExpiry, null);
                    }
                    if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") > 12) {
                        e.getPlayer().kickPlayer(Utils.chat("§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\nYou have been banned permanently for repeated dupe exploitation\n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense")));
                        Bukkit.getBanList(BanList.Type.NAME).addBan(e.getPlayer().getName(),
                                Utils.chat("\n§c§lDupeProtect \n\n&eYou have been banned for " + configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + " offenses of duping found! \n\n\n\n§7Last Offense: &a"+configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense") + "\n&7Ban Duration: &aPermanent\n\n"), null, null);
                    }
                }
                // Here the kick or ban has already happened before admins are told. Each admin
                // gets the threshold warning, if punishments are on, and then always gets the
                // generic admin_message.
                if (plugin.getConfig().getBoolean("admin_message_antibook")) {
                    for (Player ap : plugin.getServer().getOnlinePlayers()) {
                        if (ap.hasPermission("dupeprotect.antibook.admin")) {
                            if(plugin.getConfig().getBoolean("punishments")) {
                                if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 5)
                                    ap.sendMessage(Utils.chat("§c§lDupeProtect &eWarning, " + e.getPlayer().getName() + " was kicked for 5 offenses of duping!"));
                                if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 7)
                                    ap.sendMessage(Utils.chat("§c§lDupeProtect &eWarning, " + e.getPlayer().getName() + " was banned for 1 hour with 7 offenses of duping!"));
                                if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 9)
                                    ap.sendMessage(Utils.chat("§c§lDupeProtect &eWarning, " + e.getPlayer().getName() + " was banned for 24 hours with 9 offenses of duping!"));
                                if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == 10)
                                    ap.sendMessage(Utils.chat("§c§lDupeProtect &eWarning, " + e.getPlayer().getName() + " was banned for 1 week with 10 offenses of duping!"));
                                if (configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") > 12)
                                    ap.sendMessage(Utils.chat("§c§lDupeProtect &eWarning, " + e.getPlayer().getName() + " was banned permanently for over 12 offenses of duping!"));
                            }
                            ap.sendMessage(Utils.chat(plugin.getConfig().getString("admin_message")
                                    .replace("<player>", p.getName())));
                        }
                    }
                }
                // Unlike the held-slot handler, counting here depends on punishments being on and
                // ignores game mode. With punishments off, no offense is recorded for pickups.
                if(plugin.getConfig().getBoolean("punishments")) {
                    // A missing key starts the count at 1. Otherwise it is read, incremented and
                    // written back together with the current name and the pickup label.
                    if (configuration.getString("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") == null) {
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses", 1);
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense", "AntiBook Pickup Item");
                    } else {
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses", configuration.getInt("offenders." + e.getPlayer().getUniqueId().toString() + ".offenses") + 1);
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".name", e.getPlayer().getName());
                        configuration.set("offenders." + e.getPlayer().getUniqueId().toString() + ".lastoffense", "AntiBook Pickup Item");
                    }
                }
                // The save happens only when a matching item was picked up. A failed write only
                // prints the trace.
                try {
                    configuration.save(new File(plugin.getDataFolder(), "offenders.yml"));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // The player's own notice is sent last, after any kick done above.
                if (plugin.getConfig().getBoolean("antibook_enable_messages")) {
                    p.sendMessage(Utils.chat(plugin.getConfig().getString("disallow_message")));
                }
            }
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // Interacting is never cancelled here, and no offense is counted.
        if (!main.versionCapable()) return;
        if(plugin.getConfig().getBoolean("antibookenabled")) {
            if(!e.getPlayer().hasPermission("dupeprotect.antibook.bypass")) {
                // Only the legacy material is checked. Holding any such stack anywhere in the
                // inventory triggers the alerts on every interaction.
                if (e.getPlayer().getInventory().contains(Material.LEGACY_BOOK_AND_QUILL)) {
                    if (plugin.getConfig().getBoolean("admin_message_antibook")) {
                        for (Player ap : plugin.getServer().getOnlinePlayers()) {
                            if(ap.hasPermission("dupeprotect.antibook.admin"))
                                ap.sendMessage(Utils.chat(plugin.getConfig().getString("admin_message")
                                    .replace("<player>", e.getPlayer().getName())));
                        }
                    }
                    if (plugin.getConfig().getBoolean("antibook_enable_messages")) {
                        e.getPlayer().sendMessage(Utils.chat(plugin.getConfig().getString("disallow_message")));
                    }
                    // Closing the inventory is the only thing this handler does to the player
                    // besides sending messages.
                    e.getPlayer().closeInventory();
                }
            }
        }
    }

    @EventHandler
    public void craftItem(PrepareItemCraftEvent e){
        if (!main.versionCapable()) return;
        // The crafting matrix may hold null or AIR entries for empty slots. Only real stacks are
        // kept in the list.
        ItemStack[] slots = e.getInventory().getMatrix();
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack stack: slots){
            if (stack == null) continue;
            if (stack.getType() != Material.AIR) items.add(stack);
        }
        // Only grids with exactly three ingredient stacks go on. Example: book, ink sac and
        // feather give 3, so the recipe result is checked next.
        if (items.size() != 3) return;

        // getRecipe() is null when the grid matches no recipe, so that case is skipped before
        // getResult() is called.
        if(e.getRecipe() != null && e.getRecipe().getResult().getType().equals(Material.WRITABLE_BOOK)){
            // The prepare event fires whenever the grid changes, so a bypass holder gets this
            // message on each change.
            if(e.getView().getPlayer().hasPermission("dupeprotect.antibook.bypass")) {
                e.getView().getPlayer().sendMessage(Utils.chat(plugin.getConfig().getString("admin_message_crafting_bypass").replace("<player>",e.getView().getPlayer().getName())));
                return;
            }
            // antibookenabled is checked inside the loop, so when it is false the result is left
            // untouched. Each Player viewer clears the result and gets a message naming the view's
            // player, not the viewer.
            for(HumanEntity he :e.getViewers()){
                if(he instanceof Player && plugin.getConfig().getBoolean("antibookenabled")){
                    // Only the output slot is emptied. The ingredients stay in the grid.
                    e.getInventory().setResult(new ItemStack(Material.AIR));
                    if(plugin.getConfig().getBoolean("enableplayercraftingmessages")){
                        he.sendMessage(Utils.chat(plugin.getConfig()
                                .getString("disallow_message_craft")
                                .replace("<player>", e.getView().getPlayer().getName())));
                    }
                    // Admin crafting alerts need both admin_message_antibook and
                    // enableadmincraftingmessages. They are sent once per Player viewer in the
                    // loop above.
                    if(plugin.getConfig().getBoolean("admin_message_antibook")){
                        for(Player ap: plugin.getServer().getOnlinePlayers()){
                            if(ap.hasPermission("dupeprotect.antibook.admin")){
                                if(plugin.getConfig().getBoolean("enableadmincraftingmessages")) {
                                    ap.sendMessage(Utils.chat(plugin.getConfig()
                                            .getString("admin_message_crafting")
                                            .replace("<player>", e.getView().getPlayer().getName())));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        // This handler does not check antibookenabled, so it acts whenever the version check
        // passes.
        if (!main.versionCapable()) return;
        Player p = e.getPlayer();
        // The match uses the name of the dropped item entity, as in the pickup handler.
        if (e.getItemDrop().getName().equals("Book and Quill")) {
            // The exemption here is the admin permission, not the bypass permission. Admins may
            // drop the book and are only warned.
            if(p.hasPermission("dupeprotect.antibook.admin"))
                p.sendMessage(Utils.chat("§c§lAntiBook §8❙ &eWarning! you just dropped an item normal players cannot pickup!"));
            else {
                // Cancelling the drop returns the item to the inventory, and both book materials
                // are then removed from it, so the book is deleted rather than dropped. No offense
                // is recorded.
                e.setCancelled(true);
                e.getPlayer().getInventory().remove(Material.LEGACY_BOOK_AND_QUILL);
                e.getPlayer().getInventory().remove(Material.WRITABLE_BOOK);
                if (plugin.getConfig().getBoolean("admin_message_antibook")) {
                    for (Player ap : plugin.getServer().getOnlinePlayers()) {
                        if (ap.hasPermission("dupeprotect.antibook.admin")) {
                            ap.sendMessage(Utils.chat(plugin.getConfig().getString("admin_message")
                                    .replace("<player>", p.getName())));
                        }
                    }
                }
                if (plugin.getConfig().getBoolean("antibook_enable_messages")) {
                    p.sendMessage(Utils.chat(plugin.getConfig().getString("disallow_message")));
                }
            }
        }
    }
}
