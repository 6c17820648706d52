/*
 * Checks the search URL that ModrinthRequest builds by decoding everything after /v2/search? and
 * comparing it whole, including the facet groups that follow the ones put by name.
 */
package net.eltevo.simplemodmanager.modguard.modrinth.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ModrinthRequestTest {
    /**
     * These groups follow the named facets in every request; the outer opening bracket is written
     * in each expected string.
     */
    static final String FIXED = "[\"categories:fabric\"],[\"client_side:required\",\"client_side:optional\"],[\"project_type:mod\"]]";

    static String search(ModrinthRequest request) throws Exception {
        String url = request.buildURL().toString();
        // 11 is the length of "/v2/search?", so the substring starts at the first parameter.
        return URLDecoder.decode(url.substring(url.indexOf("/v2/search?") + 11), StandardCharsets.UTF_8);
    }

    @Test
    void facetsKeepInsertionOrderOnePerNameBeforeTheFixedGroups() throws Exception {
        ModrinthRequest request = new ModrinthRequest();
        // A blank query is left out of the URL, and the second put for versions replaces 26.1
        // while keeping its first position.
        request.setQuery("  ");
        request.putFacet("versions", "26.1");
        request.putFacet("categories", "utility");
        request.putFacet("project_type", "mod");
        request.putFacet("versions", "26.2");
        request.removeFacet("project_type");
        assertEquals("facets=[[\"versions:26.2\"],[\"categories:utility\"]," + FIXED + "&offset=0&limit=20", search(request));
        request.clearFacets();
        request.setQuery("simple mod & more");
        request.setOffset(40);
        request.setLimit(5);
        assertEquals("query=simple mod & more&facets=[" + FIXED + "&offset=40&limit=5", search(request));
        // The raw URL form-encodes the query: each space becomes + and & becomes %26.
        assertTrue(request.buildURL().toString().contains("?query=simple+mod+%26+more&facets="));
    }
}
