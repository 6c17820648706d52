package net.eltevo.simplemodmanager.modguard.modrinth.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ModrinthRequestTest {
    private static final String FIXED = "[\"categories:fabric\"],[\"client_side:required\",\"client_side:optional\"],[\"project_type:mod\"]";

    /** The URL's part after the search path, decoded. */
    private static String search(ModrinthRequest request) throws Exception {
        String url = request.buildURL().toString();
        assertTrue(url.contains("/v2/search?"), url);
        return URLDecoder.decode(url.substring(url.indexOf("/v2/search?") + 11), StandardCharsets.UTF_8);
    }

    @Test
    void facetsKeepInsertionOrderOnePerNameBeforeTheFixedGroups() throws Exception {
        ModrinthRequest request = new ModrinthRequest();
        request.setQuery("  ");
        request.putFacet("versions", "26.1");
        request.putFacet("categories", "utility");
        request.putFacet("versions", "26.2");
        assertEquals("facets=[[\"versions:26.2\"],[\"categories:utility\"]," + FIXED + "]&offset=0&limit=20", search(request));
    }

    @Test
    void removeAndClearLeaveTheFixedGroups() throws Exception {
        ModrinthRequest request = new ModrinthRequest();
        request.putFacet("versions", "26.2");
        request.putFacet("categories", "utility");
        request.removeFacet("versions");
        assertEquals("facets=[[\"categories:utility\"]," + FIXED + "]&offset=0&limit=20", search(request));
        request.clearFacets();
        assertEquals("facets=[" + FIXED + "]&offset=0&limit=20", search(request));
    }

    @Test
    void queryIsEncodedAndOffsetAndLimitAreSent() throws Exception {
        ModrinthRequest request = new ModrinthRequest();
        request.setQuery("simple mod & more");
        request.setOffset(40);
        request.setLimit(5);
        String url = request.buildURL().toString();
        assertTrue(url.contains("?query=simple+mod+%26+more&facets="), url);
        assertTrue(url.endsWith("&offset=40&limit=5"), url);
    }
}
