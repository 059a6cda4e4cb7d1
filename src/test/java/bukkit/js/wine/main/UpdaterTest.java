package bukkit.js.wine.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import bukkit.js.wine.main.connection.Updater;

import java.io.File;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import standin.RemoteServices;

public class UpdaterTest extends StandInTest {

    /** The download itself runs in the start test; here the same version is no update. */
    @Test
    public void sameVersionIsNoUpdate() throws Exception {
        File updates = folder.newFolder("updates", "321917");
        // The listed version equals the running one. The one-byte content is never fetched.
        Files.write(new File(updates, "DupeProtect v" + plugin.getDescription().getVersion() + ".jar").toPath(), new byte[] {1});
        HttpServer services = RemoteServices.start(0, updates.getParentFile());
        try {
            // Set before construction, because the constructor runs the check at once.
            plugin.getConfig().set("updater_url", "http://localhost:" + services.getAddress().getPort() + "/servermods/files");
            Updater updater = new Updater(plugin, 321917, plugin.getFile(), Updater.UpdateType.DEFAULT, false);
            assertEquals(Updater.UpdateResult.NO_UPDATE, updater.getResult());
            // The update folder is only created right before a download, so NO_UPDATE leaves it
            // absent.
            assertFalse(server.getUpdateFolderFile().exists());
        } finally {
            services.stop(0);
        }
    }
}
