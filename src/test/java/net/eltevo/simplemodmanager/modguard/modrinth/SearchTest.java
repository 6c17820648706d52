package net.eltevo.simplemodmanager.modguard.modrinth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.util.List;

import net.eltevo.simplemodmanager.modguard.modrinth.api.ModrinthFetch;
import net.eltevo.simplemodmanager.modguard.modrinth.api.ModrinthRequest;
import net.eltevo.simplemodmanager.modguard.modrinth.services.DownloadImageFromURL;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.modrinth.ModrinthServer;

class SearchTest {
    static HttpServer server;
    static String base;

    @BeforeAll
    static void startModrinth() throws IOException {
        server = ModrinthServer.start(0);
        base = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("simplemodmanager.modrinth", base);
    }

    @AfterAll
    static void stopModrinth() {
        server.stop(0);
    }

    static DynamicTexture texture(Identifier id) {
        return Minecraft.getInstance().getTextureManager().getTexture(id);
    }

    // Runs the game thread's queued tasks until id has a texture, for five seconds at most.
    static DynamicTexture awaitTexture(Identifier id) throws InterruptedException {
        for (int i = 0; i < 250 && texture(id) == null; i++) {
            Thread.sleep(20);
            Minecraft.getInstance().runTasks();
        }
        return texture(id);
    }

    @Test
    void smokeCheckPrintsTheJsonThenEachMatchingCard() throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Testing.run();
        } finally {
            System.setOut(out);
        }
        List<String> lines = printed.toString().lines().toList();
        assertTrue(lines.get(0).startsWith("{\"hits\":[{"), lines.get(0));
        assertEquals(List.of("Tidy Loader Menu", "Pocket Mod Shelf"), lines.stream().skip(1)
                .map(line -> line.replaceFirst("^CustomProjectWidget\\{projectTitle='([^']*)'.*", "$1")).toList());
    }

    @Test
    void fetchThrowsWhenTheServerRefusesTheRequest() {
        ModrinthRequest request = new ModrinthRequest();
        request.setLimit(-1);
        assertThrows(IOException.class, () -> new ModrinthFetch().fetch(request));
    }

    @Test
    void iconIsRegisteredOnTheGameThreadOnceLoadedAndANonImageIsNot() throws Exception {
        Identifier icon = DownloadImageFromURL.download("TdyLdr01", URI.create(base + "/icons/TdyLdr01.png").toURL());
        Identifier noImage = DownloadImageFromURL.download("NoImage", URI.create(base + "/v2/search").toURL());
        assertEquals("simplemodmanager:dynamic_icon/tdyldr01", icon.toString());
        assertNull(texture(icon));
        assertEquals(64, awaitTexture(icon).getPixels().image().getWidth());
        Thread.sleep(300);
        Minecraft.getInstance().runTasks();
        assertNull(texture(noImage));
    }
}
