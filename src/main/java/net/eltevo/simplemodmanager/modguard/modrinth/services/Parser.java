/*
 * Turns a search response into project widgets. It requires the root to be an object with a hits
 * array and gives null otherwise. Each object in hits is read field by field, its display
 * categories are joined, and a CustomProjectWidget is built at x 20, stacked 80 px apart. An empty
 * hits array yields an empty list. Any exception during parsing or widget building is logged with
 * the raw body and also ends in null.
 */
package net.eltevo.simplemodmanager.modguard.modrinth.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.ArrayList;

import net.eltevo.simplemodmanager.modguard.modrinth.buttons.CustomProjectWidget;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Parser {

    public static final Logger LOGGER = LoggerFactory.getLogger("simplemodmanager");

    // Notice the return type: We need to give the buttons back to the GUI!
    public static ArrayList<CustomProjectWidget> parse(String json) {
        try {
            // 1. Safely parse the string into a JSON object
            JsonElement rootElement = JsonParser.parseString(json);
            // Example: a body that is a bare JSON array, or a single string, returns null here
            // before any widget is built.
            if (!rootElement.isJsonObject()) {
                return null;
            }

            JsonObject rootObject = rootElement.getAsJsonObject();

            // Our list of ready-to-render UI elements
            ArrayList<CustomProjectWidget> widgets = new ArrayList<>();

            // 2. Grab the "hits" array
            if (!rootObject.has("hits") || !rootObject.get("hits").isJsonArray()) {
                return null;
            }
            JsonArray hitsArray = rootObject.getAsJsonArray("hits");

            // 3. Loop through every single mod Modrinth returned
            for (JsonElement hitElement : hitsArray) {
                // Skipped entries take no slot, because each widget's y is widgets.size() * 80 at
                // the moment it is added. The first kept hit lands at y 0 and the second at y 80.
                if (!hitElement.isJsonObject()) continue;

                JsonObject hit = hitElement.getAsJsonObject();

                // 4. Extract the exact fields you care about safely
                String iconURL = hit.has("icon_url") && !hit.get("icon_url").isJsonNull() ? hit.get("icon_url").getAsString() : null;
                String projectId = hit.has("project_id") ? hit.get("project_id").getAsString() : null;
                String projectTitle = hit.has("title") ? hit.get("title").getAsString() : null;
                String author = hit.has("author") ? hit.get("author").getAsString() : null;
                String description = hit.has("description") ?  hit.get("description").getAsString() : null;
                String lastModified = hit.has("date_modified") ? hit.get("date_modified").getAsString() : null;

                // Missing counts default to 0; missing text fields default to null.
                int downloads = hit.has("downloads") ? hit.get("downloads").getAsInt() : 0;
                int followers = hit.has("follows") ? hit.get("follows").getAsInt() : 0;

                // Joining the category array into a single, clean string
                String categories = "";
                // Example: ["adventure","magic","utility"] becomes "adventure, magic, utility".
                // The separator goes only between items, and a missing or empty array leaves "".
                if (hit.has("display_categories") && hit.get("display_categories").isJsonArray()) {
                    JsonArray categoriesArray = hit.getAsJsonArray("display_categories");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < categoriesArray.size(); i++) {
                        sb.append(categoriesArray.get(i).getAsString());
                        if (i < categoriesArray.size() - 1) {
                            sb.append(", ");
                        }
                    }
                    categories = sb.toString();
                }

                // 5. Creating the widget
                widgets.add(new CustomProjectWidget(
                        20,
                        widgets.size() * 80,
                        Component.literal(""),
                        (button) -> {

                        },
                        iconURL == null || iconURL.isEmpty() ? null : URI.create(iconURL).toURL(),
                        projectId,
                        projectTitle,
                        author,
                        description,
                        categories,
                        lastModified,
                        downloads,
                        followers
                ));
            }

            // Send the finished array back!
            return widgets;

        } catch (Exception e) {
            // The full response body is logged next to the exception, and no partial list is
            // returned even if some widgets were already built.
            LOGGER.error("Critical: Could not parse JSON or create widgets: {}", json, e);
            return null;
        }
    }
}
