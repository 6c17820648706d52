/*
 * Holds the state of a Modrinth v2 search and turns it into a URL: a free-text query, named
 * facets, and paging offset and limit. The setters can be called in any order before buildURL,
 * which reads the current values each time it is called. buildURL puts the caller's facets first,
 * one group each, then always adds three fixed groups: the fabric category, client side required
 * or optional, and the mod project type. The base host comes from the system property
 * simplemodmanager.modrinth and falls back to the public Modrinth API host.
 */
package net.eltevo.simplemodmanager.modguard.modrinth.api;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModrinthRequest {
    /**
     * Insertion order decides the order of the facet groups in the URL. Putting an existing name
     * again replaces its value but keeps its first position.
     */
    private final Map<String, String> facets = new LinkedHashMap<>();
    private String query = "";
    private int offset = 0;
    private int limit = 20;

    public void putFacet(String name, String value) {
        this.facets.put(name, value);
    }

    public void removeFacet(String name) {
        this.facets.remove(name);
    }

    public void clearFacets() {
        this.facets.clear();
    }

    public void setQuery(String query) {
        // Null becomes the empty string, so the isBlank check in buildURL never sees null.
        this.query = (query == null) ? "" : query;
    }

    /**
     * No range check is made here or in setLimit; both numbers go into the URL as given, 0 and 20
     * by default.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public String toString() {
        return "\nFacets: " + facets + "\n\nQuery: " + query + " \nLimit: " + limit + " Offset: " + offset;
    }

    public URL buildURL() throws MalformedURLException {
        // 1. Piecing together the JSON array of facets
        StringBuilder jsonFacets = new StringBuilder("[");
        // Stays true only when no facets were put, which tells the code after the loop whether a
        // comma must come before the fixed groups.
        boolean first = true;

        for (Map.Entry<String, String> entry : this.facets.entrySet()) {
            if (!first) {
                jsonFacets.append(",");
            }
            // Each facet becomes its own group: ["key:value"]
            jsonFacets.append("[\"").append(entry.getKey()).append(":").append(entry.getValue()).append("\"]");
            first = false;
        }

        // Example: after putFacet("versions", "26.2") the array becomes
        // [["versions:26.2"],["categories:fabric"],[...client_side...],["project_type:mod"]]. With
        // no facets, it starts straight at the fabric group.
        if (!first) {
            jsonFacets.append(",");
        }
        jsonFacets.append("[\"categories:fabric\"],");
        jsonFacets.append("[\"client_side:required\",\"client_side:optional\"],");
        jsonFacets.append("[\"project_type:mod\"]");

        jsonFacets.append("]");

        // 2. URL encode JUST the JSON array string
        String encodedFacets = URLEncoder.encode(jsonFacets.toString(), StandardCharsets.UTF_8);

        // 3. Assemble the final URL
        StringBuilder url = new StringBuilder(System.getProperty("simplemodmanager.modrinth", "https://api.modrinth.com") + "/v2/search?");

        // A blank query leaves out the query parameter entirely, so the URL goes straight from
        // "search?" to "facets=".
        if (!this.query.isBlank()) {
            url.append("query=").append(URLEncoder.encode(this.query, StandardCharsets.UTF_8)).append("&");
        }

        url.append("facets=").append(encodedFacets)
                .append("&offset=").append(this.offset)
                .append("&limit=").append(this.limit);

        // A malformed base taken from the system property surfaces here as MalformedURLException.
        return new URL(url.toString());
    }
}
