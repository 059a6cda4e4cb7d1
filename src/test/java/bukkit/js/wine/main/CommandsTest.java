package bukkit.js.wine.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

public class CommandsTest extends StandInTest {

    /**
     * This reads config.yml from disk, so a toggle must be saved, not only set in memory.
     */
    private boolean savedFlag(String key) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml")).getBoolean(key);
    }

    @Test
    public void antibookTogglesAndSavesTheFlag() {
        Player admin = join("Alex", "dupeprotect.antibook.toggle");
        // The first run flips the default true to false, and the second flips it back. Message 1
        // is from the second run.
        assertTrue(run("antibook", admin));
        assertFalse(savedFlag("antibookenabled"));
        assertTrue(run("antibook", admin));
        assertTrue(savedFlag("antibookenabled"));
        assertTrue(admin.getMessages().get(1).contains("now been enabled"));
    }

    @Test
    public void antibookRefusesConsoleAndPlayersWithoutPermission() {
        // The console is refused with true. A player without permission gets false, so the usage
        // line follows the refusal.
        assertTrue(run("antibook", server.getConsoleSender()));
        assertTrue(server.getConsoleSender().getMessages().get(0).contains("Only players"));
        Player player = join("Steve");
        assertFalse(run("antibook", player));
        assertEquals(Arrays.asList("§c§lAntiBook §8❙ §eYou do not have permission!",
                "/antibook - turns the book and quill block on or off"), player.getMessages());
        assertTrue(savedFlag("antibookenabled"));
    }

    @Test
    public void antipvTogglesOnlyWhileVaultPluginRuns() {
        Player admin = join("Alex", "dupeprotect.antipv.toggle");
        // Without PlayerVaults the toggle returns false and the flag stays true.
        assertFalse(run("antipv", admin));
        assertTrue(admin.getMessages().get(0).contains("PlayerVaults plugin was not found"));
        assertTrue(savedFlag("antipvenabled"));

        enablePlayerVaults();
        assertTrue(run("antipv", admin));
        assertFalse(savedFlag("antipvenabled"));
    }

    @Test
    public void dupeprotectShowsVersionOnlyWithPermission() {
        Player admin = join("Alex", "dupeprotect.command.dp");
        run("dupeprotect", admin);
        // The version appears as "v<version> " followed by a space.
        assertTrue(admin.getMessages().get(0).contains("version v" + plugin.getDescription().getVersion() + " "));
        Player player = join("Steve");
        run("dupeprotect", player);
        assertTrue(player.getMessages().get(0).contains("You do not have permission!"));
    }
}
