package net.eltevo.simplemodmanager.modguard.modrinth.api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ModrinthFetch {

    /** Returns the body of the search's answer; one that is not a success throws an IOException. */
    public String fetch(ModrinthRequest request) throws IOException {
        try (InputStream input = request.buildURL().openStream()) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
