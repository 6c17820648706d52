/*
 * Exercises the mod end to end against ModrinthServer, a local HTTP server started once for the
 * whole class, whose address reaches the code under test through the simplemodmanager.modrinth
 * system property. Helpers read textures from the shared client, wait for an icon by running
 * queued game-thread tasks, and draw a widget into a 640 by 360 image so tests can check its
 * pixels. All tests share the one client instance, its texture manager and its screen, so what one
 * test registers or opens stays visible to later ones.
 */
package net.eltevo.simplemodmanager.modguard.modrinth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.util.List;
import java.util.stream.IntStream;

import net.eltevo.simplemodmanager.modguard.modrinth.api.ModrinthFetch;
import net.eltevo.simplemodmanager.modguard.modrinth.api.ModrinthRequest;
import net.eltevo.simplemodmanager.modguard.modrinth.buttons.CustomFacetButton;
import net.eltevo.simplemodmanager.modguard.modrinth.buttons.CustomProjectWidget;
import net.eltevo.simplemodmanager.modguard.modrinth.services.DownloadImageFromURL;
import net.eltevo.simplemodmanager.modguard.modrinth.services.Parser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.modrinth.ModrinthServer;

class ModrinthTest {
    static HttpServer server;
    static String base;

    @BeforeAll
    static void startModrinth() throws IOException {
        // Port 0 lets the system pick a free port; the port actually bound is read back from the
        // server's address.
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

    static DynamicTexture awaitTexture(Identifier id) throws InterruptedException {
        // Polls up to 200 times, 20 ms apart, about four seconds in all, running queued tasks each
        // round because the stub client runs them only when runTasks is called; it returns null if
        // the texture never appears.
        for (int i = 0; i < 200 && texture(id) == null; i++) {
            Thread.sleep(20);
            Minecraft.getInstance().runTasks();
        }
        return texture(id);
    }

    static BufferedImage draw(net.minecraft.client.gui.components.Button widget) {
        BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
        widget.extractRenderState(new GuiGraphicsExtractor(image), 0, 0, 0);
        return image;
    }

    static List<String> titles() {
        // Casts the current screen, so it throws ClassCastException when that screen is not a
        // ModrinthScreen.
        return ((ModrinthScreen) Minecraft.getInstance().screen).cards.stream().map(card -> card.projectTitle).toList();
    }

    @Test
    void smokeCheckPrintsTheJsonThenEachMatchingCard() throws IOException {
        // Testing.run's printed output is captured by swapping System.out around the call.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Testing.run();
        System.setOut(out);
        List<String> lines = printed.toString().lines().toList();
        // The first printed line must be the raw JSON answer; each later line is a card's
        // toString, which the regex reduces to its title, as
        // "CustomProjectWidget{projectTitle='Tidy Loader Menu', author=..." becomes "Tidy Loader
        // Menu".
        assertTrue(lines.get(0).startsWith("{\"hits\":[{"));
        assertEquals(List.of("Tidy Loader Menu", "Pocket Mod Shelf"), lines.stream().skip(1)
                .map(line -> line.replaceFirst("^CustomProjectWidget\\{projectTitle='([^']*)'.*", "$1")).toList());
    }

    @Test
    void fetchThrowsWhenTheServerRefusesTheRequest() {
        ModrinthRequest request = new ModrinthRequest();
        // A negative limit makes ModrinthServer answer 400, which URL.openStream reports as an
        // IOException.
        request.setLimit(-1);
        assertThrows(IOException.class, () -> new ModrinthFetch().fetch(request));
    }

    @Test
    void iconIsRegisteredOnTheGameThreadOnceLoadedAndANonImageIsNot() throws Exception {
        Identifier icon = DownloadImageFromURL.download("IconTest", URI.create(base + "/icons/IconTest.png").toURL());
        // The search endpoint answers JSON, so decoding this download as an image fails and
        // nothing should be registered for it.
        Identifier noImage = DownloadImageFromURL.download("NoImage", URI.create(base + "/v2/search").toURL());
        // The id path is the lower-cased name under dynamic_icon, as IconTest becomes icontest.
        assertEquals("simplemodmanager:dynamic_icon/icontest", icon.toString());
        // Right after download returns, the texture is not registered yet, so the icon is loaded
        // and registered later through the task queue.
        assertNull(texture(icon));
        // ModrinthServer serves 64 by 64 icons, so the registered texture is 64 wide.
        assertEquals(64, awaitTexture(icon).getPixels().image().getWidth());
        // Waits 300 ms and drains the task queue to give the failed load time to finish before
        // checking that nothing was registered.
        Thread.sleep(300);
        Minecraft.getInstance().runTasks();
        assertNull(texture(noImage));
    }

    @Test
    void cardDrawsItsBackgroundAndItsIconOnceRegistered() throws Exception {
        CustomProjectWidget card = Parser.parse(new ModrinthFetch().fetch(new ModrinthRequest())).get(0);
        // The icon from ModrinthServer is one flat colour, so its top-left pixel gives the colour
        // expected anywhere inside it.
        int x = card.getX(), y = card.getY(), icon = awaitTexture(card.logoID).getPixels().image().getRGB(0, 0);
        BufferedImage image = draw(card);
        // At 370, 60 into the card lies background; at 12 down, columns 8 and 39 are covered by
        // the icon and column 40 is background again, so the icon ends before x + 40.
        assertEquals(List.of(0xFF878B8F, icon, icon, 0xFF878B8F),
                List.of(image.getRGB(x + 370, y + 60), image.getRGB(x + 8, y + 12), image.getRGB(x + 39, y + 12), image.getRGB(x + 40, y + 12)));
        // Scans a 380 by 5 strip starting 50 below the card's top, index i mapping to column i %
        // 380 and row i / 380 (i = 381 is column 1 of row y + 51), for at least one pixel of
        // 0xFFD0D0D0.
        assertTrue(IntStream.range(0, 1900).anyMatch(i -> image.getRGB(x + i % 380, y + 50 + i / 380) == 0xFFD0D0D0));
    }

    @Test
    void facetToggleFlipsOnAClickInsideAndDrawsItsInnerSquare() {
        CustomFacetButton button = new CustomFacetButton(10, 10, 12, false, "versions", "26.2", "26.2");
        // An untoggled button shows at 16, 16 the same colour the stub Button's default sprite
        // fills with.
        assertEquals(0xFF3C3C3C, draw(button).getRGB(16, 16));
        // 30 lies right of the toggle's box, so the click is refused and the state stays off; 15,
        // 15 is inside.
        assertFalse(button.mouseClicked(30, 15, 0));
        assertFalse(button.isToggled());
        assertTrue(button.mouseClicked(15, 15, 0));
        assertTrue(button.isToggled());
        assertEquals(0xFF8C8F8D, draw(button).getRGB(16, 16));
    }

    @Test
    void keyOpensTheSearchScreenAndAToggleClickSearchesAgain() throws Exception {
        // The launcher reads this one command, ends its tick with the key listener, which opens
        // the screen and searches, and then stops at end of input.
        System.setIn(new ByteArrayInputStream("key key.simplemodmanager.open\n".getBytes()));
        Main.main(new String[0]);
        assertEquals(List.of("Tidy Loader Menu", "Pocket Mod Shelf", "Quiet Weather"), titles());
        // 415, 15 falls inside the versions toggle at 410, 10, switching it off, so the search
        // drops its version filter and one more project matches.
        Minecraft.getInstance().screen.mouseClicked(415, 15, 0);
        assertEquals(List.of("Tidy Loader Menu", "Pocket Mod Shelf", "Old Mod Manager", "Quiet Weather"), titles());

        // Starting and at once stopping a server gives a port with nothing listening, so the new
        // screen's first search fails to connect; the property is restored right after so later
        // requests reach the live server.
        HttpServer stopped = ModrinthServer.start(0);
        System.setProperty("simplemodmanager.modrinth", "http://localhost:" + stopped.getAddress().getPort());
        stopped.stop(0);
        Minecraft.getInstance().setScreen(new ModrinthScreen());
        System.setProperty("simplemodmanager.modrinth", base);
        // A failed search leaves the screen with no cards.
        assertEquals(List.of(), titles());
    }
}
