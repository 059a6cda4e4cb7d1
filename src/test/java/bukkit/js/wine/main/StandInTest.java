package bukkit.js.wine.main;

import bukkit.js.wine.main.commands.antibookCommand;
import bukkit.js.wine.main.commands.antipvCommand;
import bukkit.js.wine.main.commands.dupeprotectCommand;
import bukkit.js.wine.main.listeners.antibookListener;
import bukkit.js.wine.main.listeners.antipvListener;
import bukkit.js.wine.main.listeners.illegalStackListener;
import bukkit.js.wine.main.utils.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plugin into the stand-in server and builds its commands and listeners as main.onEnable
 * does, behind the licence check.
 */
public abstract class StandInTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Server server;
    protected main plugin;

    @Before
    public void loadPlugin() throws Exception {
        // Each test gets a fresh server in its own temporary folder. It is also set as Bukkit's
        // static server, since listeners register through Bukkit.getPluginManager().
        server = new Server(folder.getRoot());
        Bukkit.setServer(server);
        // onEnable is overridden so tests never reach the licence server. Only the default config,
        // the commands and the listeners are set up.
        plugin = server.loadPlugin(new main() {
            @Override
            public void onEnable() {
                saveDefaultConfig();
                new antibookCommand(this);
                new dupeprotectCommand(this);
                new antipvCommand(this);
                new antibookListener(this);
                new antipvListener(this);
                new illegalStackListener(this);
            }
        });
        server.getPluginManager().enablePlugin(plugin);
    }

    protected Player join(String name, String... permissions) {
        Player player = new Player(name, permissions);
        server.join(player);
        return player;
    }

    /**
     * The same event is returned, so tests can read isCancelled after the handlers ran.
     */
    protected <E extends Event> E call(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    protected boolean run(String command, CommandSender sender) {
        // Runs with the command name as label and no arguments.
        return plugin.getCommand(command).execute(sender, command, new String[0]);
    }

    protected void enablePlayerVaults() {
        // A bare plugin named PlayerVaults is enough for the checks that look it up by name.
        JavaPlugin vaults = new JavaPlugin();
        vaults.init(server, new PluginDescriptionFile("PlayerVaults", "4.0", "vaults.Main"), null, null);
        server.getPluginManager().enablePlugin(vaults);
    }

    protected String message(String key, String playerName) {
        // Builds expected text the way the plugin does, from config.yml with <player> replaced and
        // colours translated.
        return Utils.chat(plugin.getConfig().getString(key).replace("<player>", playerName));
    }

    protected YamlConfiguration offenders() {
        // Loaded afresh from disk on each call, so only saved counts show. A missing key reads as
        // 0.
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "offenders.yml"));
    }

    protected int offenses(Player player, String key) {
        return offenders().getInt("offenders." + player.getUniqueId() + "." + key);
    }

    protected void storeOffenses(Player player, String key, int count) throws IOException {
        YamlConfiguration configuration = offenders();
        configuration.set("offenders." + player.getUniqueId() + "." + key, count);
        // Saved to disk before the event, so the handler only sees it by reading offenders.yml.
        configuration.save(new File(plugin.getDataFolder(), "offenders.yml"));
    }
}
