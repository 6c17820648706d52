/*
 * Checks how Parser turns a search answer into project cards: which inputs give null, how hits
 * that are not objects are skipped, where each card is placed and what a card holds when fields
 * are missing.
 */
package net.eltevo.simplemodmanager.modguard.modrinth.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.eltevo.simplemodmanager.modguard.modrinth.buttons.CustomProjectWidget;

import org.junit.jupiter.api.Test;

class ParserTest {

    @Test
    void hitsBecomeCardsStackedAt80PxSkippingNonObjectsAndNoHitsArrayGivesNull() {
        // A top-level array, or a hits value that is not an array, gives null rather than an empty
        // list.
        assertNull(Parser.parse("[]"));
        assertNull(Parser.parse("{\"hits\": 3}"));
        // A null or empty icon_url still yields a card.
        assertEquals(2, Parser.parse("{\"hits\": [{\"icon_url\": null}, {\"icon_url\": \"\"}]}").size());
        List<CustomProjectWidget> cards = Parser.parse("""
                {"hits": [{"project_id": "AbC", "title": "Tidy", "author": "ana", "description": "Sorts",
                  "display_categories": ["Utility", "Library"], "date_modified": "2026", "downloads": 12,
                  "follows": 3, "icon_url": "file:pom.xml"}, 7, {"project_id": "Z"}]}""");
        // The 7 is skipped, so the second card is Z; cards sit at x 20 and step 80 down from y 0.
        assertEquals(List.of(20, 0, 20, 80), List.of(cards.get(0).getX(), cards.get(0).getY(), cards.get(1).getX(), cards.get(1).getY()));
        // Missing fields print as null strings or zero counts with empty categories, and the icon
        // id uses the lower-cased project id, AbC giving abc.
        assertEquals(List.of("CustomProjectWidget{projectTitle='Tidy', author='ana', description='Sorts', categories='Utility, Library', "
                        + "lastModified='2026', downloads=12, followers=3, logoID=simplemodmanager:dynamic_icon/abc}",
                "CustomProjectWidget{projectTitle='null', author='null', description='null', categories='', "
                        + "lastModified='null', downloads=0, followers=0, logoID=simplemodmanager:dynamic_icon/z}"),
                cards.stream().map(CustomProjectWidget::toString).toList());
    }
}
