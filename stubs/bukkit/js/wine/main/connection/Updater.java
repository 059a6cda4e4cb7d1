// Replaces the BukkitDev updater in the form the plugin calls. Asks config.yml's updater_url for
// the project's files and, when the newest differs from the running version, downloads it into the
// server's update folder under the plugin file's name.
package bukkit.js.wine.main.connection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.google.gson.Gson;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {

    public enum UpdateType { DEFAULT }

    public enum UpdateResult { SUCCESS, NO_UPDATE, FAIL_DBO, FAIL_NOVERSION, FAIL_DOWNLOAD }

    /** One file as the update server lists it; name is "<Name> v<version>". */
    private static class ProjectFile {
        String name;
        String downloadUrl;
    }

    private final UpdateResult result;

    /** DEFAULT checks and downloads at once. */
    public Updater(JavaPlugin plugin, int projectId, File pluginFile, UpdateType type, boolean announce) {
        // This runs in the constructor. The BukkitDev updater checks on its own thread.
        result = update(plugin, projectId, pluginFile);
        if (announce) plugin.getServer().getConsoleSender().sendMessage("[Updater] " + result);
    }

    private static UpdateResult update(JavaPlugin plugin, int projectId, File pluginFile) {
        ProjectFile[] files;
        try (Reader reader = new InputStreamReader(
                new URL(plugin.getConfig().getString("updater_url") + "?projectIds=" + projectId).openStream(),
                StandardCharsets.UTF_8)) {
            files = new Gson().fromJson(reader, ProjectFile[].class);
        } catch (Exception e) {
            return UpdateResult.FAIL_DBO;
        }
        if (files == null || files.length == 0) return UpdateResult.FAIL_NOVERSION;
        ProjectFile newest = files[files.length - 1];
        String version = newest.name.substring(newest.name.lastIndexOf(" v") + 2);
        if (version.equals(plugin.getDescription().getVersion())) return UpdateResult.NO_UPDATE;
        File folder = plugin.getServer().getUpdateFolderFile();
        folder.mkdirs();
        try (InputStream in = new URL(newest.downloadUrl).openStream()) {
            Files.copy(in, new File(folder, pluginFile.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return UpdateResult.FAIL_DOWNLOAD;
        }
        return UpdateResult.SUCCESS;
    }

    public UpdateResult getResult() {
        return result;
    }
}
