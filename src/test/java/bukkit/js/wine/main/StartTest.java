package bukkit.js.wine.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.RemoteServices;

public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The whole onEnable, against the licence and update servers' stand-in. */
    @Test
    public void startKeepsConfigIsRefusedLicenceAndRunsUpdater() throws Exception {
        // The folder is named by project id. Its file's version, v1.17.8, must differ from the
        // plugin's for a download to follow.
        File updates = folder.newFolder("updates", "321917");
        Files.write(new File(updates, "DupeProtect v1.17.8.jar").toPath(), "newer".getBytes(StandardCharsets.UTF_8));
        // Port 0 takes any free port, which is read back for the URLs.
        HttpServer services = RemoteServices.start(0, updates.getParentFile());
        try {
            Server server = new Server(folder.newFolder("server"));
            Bukkit.setServer(server);
            // Unlike StandInTest, the plugin's own onEnable runs here, licence check included.
            main plugin = server.loadPlugin(null);
            String base = "http://localhost:" + services.getAddress().getPort();
            File config = new File(plugin.getDataFolder(), "config.yml");
            config.getParentFile().mkdirs();
            Files.write(config.toPath(), ("antibookenabled: true\nautoupdaterenabled: true\n"
                    + "authentication_url: " + base + "/authenticate\n"
                    + "updater_url: " + base + "/servermods/files\n").getBytes(StandardCharsets.UTF_8));

            server.getPluginManager().enablePlugin(plugin);

            assertFalse(plugin.isEnabled());
            List<String> console = server.getConsoleSender().getMessages();
            assertTrue(console.get(0).contains("not licensed"));
            String host = InetAddress.getLocalHost().toString();
            // The server_ip drilldown is keyed by the host, with one slice for it counting 1.
            assertEquals("[Metrics] server_ip: {" + host + "={" + host + "=1}}", console.get(1));
            assertEquals(ChatColor.AQUA + "[DupeProtect] [Updater] The updater returned with the result: SUCCESS", console.get(2));
            assertEquals(ChatColor.GREEN + "[DupeProtect] Plugin Loaded Successfully!", console.get(3));
            // The download is saved under the plugin file's name, not the listed one.
            assertArrayEquals("newer".getBytes(StandardCharsets.UTF_8),
                    Files.readAllBytes(new File(server.getUpdateFolderFile(), "DupeProtect.jar").toPath()));
            YamlConfiguration kept = YamlConfiguration.loadConfiguration(config);
            assertEquals(base + "/authenticate", kept.getString("authentication_url"));
            assertNull(kept.getString("disallow_message"));

            Player player = new Player("Steve", "dupeprotect.command.dp");
            server.join(player);
            PlayerEditBookEvent edit = new PlayerEditBookEvent(player);
            server.getPluginManager().callEvent(edit);
            // Once disabled, listeners no longer cancel, and the command answers "plugin is
            // disabled" with false.
            assertFalse(edit.isCancelled());
            assertFalse(plugin.getCommand("dupeprotect").execute(player, "dupeprotect", new String[0]));
            assertTrue(player.getMessages().get(0).contains("plugin is disabled"));
        } finally {
            services.stop(0);
        }
    }
}
