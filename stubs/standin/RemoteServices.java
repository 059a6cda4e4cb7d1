// Stands in, on this machine, for the update server and the licence server. The update server
// lists the .jar files in <folder>/<projectId> and serves them; the licence server refuses every
// server.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RemoteServices {

    /** Arguments: port (default 8080) and the folder of project folders (default ./updates). */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "updates"));
        System.out.println("Remote services listening on port " + server.getAddress().getPort());
    }

    /** Port 0 takes a free port. */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/authenticate", exchange -> send(exchange, 200, "false".getBytes(StandardCharsets.UTF_8)));
        // Files named "<Name> v<version>.jar", listed in name order, so the newest is last when
        // the names sort by version.
        server.createContext("/servermods/files", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String id = query == null ? "" : query.replaceAll(".*projectIds=([0-9]+).*", "$1");
            File[] jars = new File(folder, id).listFiles((dir, name) -> name.endsWith(".jar"));
            JsonArray files = new JsonArray();
            if (jars != null) {
                Arrays.sort(jars);
                for (File jar : jars) {
                    JsonObject file = new JsonObject();
                    file.addProperty("name", jar.getName().substring(0, jar.getName().length() - 4));
                    file.addProperty("downloadUrl", base + "/download/" + id + "/"
                            + URLEncoder.encode(jar.getName(), "UTF-8").replace("+", "%20"));
                    files.add(file);
                }
            }
            send(exchange, 200, files.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/download/", exchange -> {
            File jar = new File(folder, exchange.getRequestURI().getPath().substring("/download/".length()));
            if (jar.isFile() && jar.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                send(exchange, 200, Files.readAllBytes(jar.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
