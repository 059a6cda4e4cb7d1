// Stand-in for the Bukkit API: a server in a folder that loads the plugin plugin.yml names.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File folder;
    private String version = "git-Bukkit-standin (MC: 1.14.4)";
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final List<Player> players = new ArrayList<>();
    private final Map<BanList.Type, BanList> banLists = new EnumMap<>(BanList.Type.class);

    public Server(File folder) {
        this.folder = folder;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Returns the live list, which kickPlayer edits; Bukkit returns an unmodifiable view.
     */
    public Collection<Player> getOnlinePlayers() {
        return players;
    }

    public File getUpdateFolderFile() {
        return new File(folder, "plugins/update");
    }

    public BanList getBanList(BanList.Type type) {
        return banLists.computeIfAbsent(type, t -> new BanList());
    }

    /** A player comes online; the join event is called. */
    public void join(Player player) {
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /**
     * Loads the plugin that plugin.yml on the class path describes into plugins/&lt;name&gt;/; given
     * null, builds its main class.
     */
    public <T extends JavaPlugin> T loadPlugin(T plugin) throws ReflectiveOperationException, IOException {
        PluginDescriptionFile description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        @SuppressWarnings("unchecked")
        T loaded = plugin != null ? plugin : (T) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        File plugins = new File(folder, "plugins");
        loaded.init(this, description, new File(plugins, description.getName()), new File(plugins, description.getName() + ".jar"));
        return loaded;
    }
}
