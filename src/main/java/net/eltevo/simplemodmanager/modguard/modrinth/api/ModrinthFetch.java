package net.eltevo.simplemodmanager.modguard.modrinth.api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ModrinthFetch {

    /**
     * Sends the request's search URL and returns the response body as text. An answer that is not
     * a success is thrown as an IOException.
     */
    public String fetch(ModrinthRequest request) throws IOException {
        try (InputStream input = request.buildURL().openStream()) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
