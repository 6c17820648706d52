// Stand-in for Modrinth's API: /v2/search over projects.json, and a placeholder PNG at /icons/<id>.png.
package stubs.modrinth;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ModrinthServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Modrinth stand-in at http://localhost:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        JsonArray projects = JsonParser.parseReader(new InputStreamReader(
                ModrinthServer.class.getResourceAsStream("projects.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        String icons = "http://localhost:" + server.getAddress().getPort() + "/icons/";
        // Icon URLs are rewritten to this server's /icons/ path instead of Modrinth's own icon
        // host.
        projects.forEach(p -> p.getAsJsonObject().addProperty("icon_url", icons + p.getAsJsonObject().get("project_id").getAsString() + ".png"));
        server.createContext("/v2/search", exchange -> {
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
            }
            JsonObject answer = new JsonObject();
            int status = 200;
            try {
                JsonArray facets = JsonParser.parseString(params.getOrDefault("facets", "[]")).getAsJsonArray();
                for (JsonElement group : facets) {
                    for (JsonElement entry : group.getAsJsonArray()) {
                        if (!entry.getAsString().contains(":")) throw new IllegalArgumentException("Facet without ':': " + entry);
                    }
                }
                int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
                // Limits above Modrinth's maximum of 100 are accepted here; a negative offset or
                // limit throws in skip or limit below and answers 400.
                int limit = Integer.parseInt(params.getOrDefault("limit", "10"));
                // Query words match by lower-case substring and facets by exact value with only
                // the ':' form, unlike Modrinth's ranked search and its other facet operators.
                String[] words = params.getOrDefault("query", "").toLowerCase().split("\\s+");
                List<JsonObject> found = projects.asList().stream().map(JsonElement::getAsJsonObject)
                        .filter(p -> matches(p, words, facets)).toList();
                JsonArray hits = new JsonArray();
                found.stream().skip(offset).limit(limit).forEach(hits::add);
                answer.add("hits", hits);
                answer.addProperty("offset", offset);
                answer.addProperty("limit", limit);
                answer.addProperty("total_hits", found.size());
            } catch (RuntimeException e) {
                status = 400;
                answer.addProperty("error", "invalid_input: " + e.getMessage());
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/icons/", exchange -> {
            BufferedImage icon = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) icon.setRGB(i % 64, i / 64, exchange.getRequestURI().getPath().hashCode());
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                ImageIO.write(icon, "png", out);
            }
        });
        server.start();
        return server;
    }

    // Each word is in the title, description or author; facet groups are ANDed, their entries ORed.
    private static boolean matches(JsonObject project, String[] words, JsonArray facets) {
        String text = (project.get("title").getAsString() + " " + project.get("description").getAsString() + " "
                + project.get("author").getAsString()).toLowerCase();
        for (String word : words) if (!text.contains(word)) return false;
        return facets.asList().stream().allMatch(group -> group.getAsJsonArray().asList().stream().anyMatch(entry -> {
            String[] keyValue = entry.getAsString().split(":", 2);
            JsonElement field = project.get(keyValue[0]);
            return field != null && (field.isJsonArray() ? field.getAsJsonArray().contains(new JsonPrimitive(keyValue[1]))
                    : field.getAsString().equals(keyValue[1]));
        }));
    }
}
