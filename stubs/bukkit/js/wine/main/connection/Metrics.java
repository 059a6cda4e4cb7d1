// Replaces the bStats metrics client in the form the plugin calls. The metrics service can't be
// reached here, so each chart's data is computed and printed on the console.
package bukkit.js.wine.main.connection;

import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    private final JavaPlugin plugin;

    public Metrics(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void addCustomChart(DrilldownPie chart) {
        String line;
        try {
            // Data is fetched and printed at once. bStats sends it to its service later.
            line = "[Metrics] " + chart.chartId + ": " + chart.callable.call();
        } catch (Exception e) {
            line = "[Metrics] " + chart.chartId + " failed: " + e;
        }
        plugin.getServer().getConsoleSender().sendMessage(line);
    }

    /** A pie of slices, each broken down into named counts. */
    public static class DrilldownPie {
        private final String chartId;
        private final Callable<Map<String, Map<String, Integer>>> callable;

        public DrilldownPie(String chartId, Callable<Map<String, Map<String, Integer>>> callable) {
            this.chartId = chartId;
            this.callable = callable;
        }
    }
}
