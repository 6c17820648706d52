/*
 * Holds one search request and its result cards: init adds two facet toggles and runs a first
 * search, and each click that lands on a toggle runs another. A search copies each toggle's state
 * into the shared request, takes the old cards off the screen, then fetches and parses on the
 * calling thread before adding whatever cards came back.
 */
package net.eltevo.simplemodmanager.modguard.modrinth;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.eltevo.simplemodmanager.modguard.modrinth.api.ModrinthFetch;
import net.eltevo.simplemodmanager.modguard.modrinth.api.ModrinthRequest;
import net.eltevo.simplemodmanager.modguard.modrinth.buttons.CustomFacetButton;
import net.eltevo.simplemodmanager.modguard.modrinth.buttons.CustomProjectWidget;
import net.eltevo.simplemodmanager.modguard.modrinth.services.Parser;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Facet toggles on the right, the cards on the left; a click on a toggle searches again. */
public class ModrinthScreen extends Screen {
    private final ModrinthRequest request = new ModrinthRequest();
    private final ModrinthFetch fetch = new ModrinthFetch();
    private final List<CustomFacetButton> facets = new ArrayList<>();
    /**
     * Read directly by ModrinthTest's titles helper; each search clears and refills it.
     */
    final List<CustomProjectWidget> cards = new ArrayList<>();

    public ModrinthScreen() {
        super(Component.literal("Modrinth"));
    }

    @Override
    protected void init() {
        // The versions toggle starts on and the categories toggle off, so the first search filters
        // by version only.
        facets.add(addRenderableWidget(new CustomFacetButton(410, 10, 12, true, "versions", "26.2", "26.2")));
        facets.add(addRenderableWidget(new CustomFacetButton(410, 30, 12, false, "categories", "utility", "Utility")));
        search();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (CustomFacetButton facet : facets) {
            if (facet.mouseClicked(mouseX, mouseY, button)) {
                search();
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private void search() {
        for (CustomFacetButton facet : facets) {
            if (facet.isToggled()) request.putFacet(facet.name(), facet.content());
            else request.removeFacet(facet.name());
        }
        // The old cards leave before the fetch, so a failed or unreadable answer shows no cards
        // rather than stale ones.
        cards.forEach(this::removeWidget);
        cards.clear();
        try {
            List<CustomProjectWidget> found = Parser.parse(fetch.fetch(request));
            // Parser.parse gives null when the answer has no hits array; only the error is logged
            // and the list stays empty.
            if (found == null) Parser.LOGGER.error("Search failed: unreadable answer");
            else cards.addAll(found);
        } catch (IOException e) {
            Parser.LOGGER.error("Search failed:", e);
        }
        cards.forEach(this::addRenderableWidget);
    }
}
