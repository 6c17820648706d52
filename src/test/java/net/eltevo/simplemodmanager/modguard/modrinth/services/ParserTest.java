package net.eltevo.simplemodmanager.modguard.modrinth.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.eltevo.simplemodmanager.modguard.modrinth.buttons.CustomProjectWidget;

import org.junit.jupiter.api.Test;

class ParserTest {

    @Test
    void rootThatIsNoObjectOrHasNoHitsArrayGivesNull() {
        assertNull(Parser.parse("[]"));
        assertNull(Parser.parse("{}"));
        assertNull(Parser.parse("{\"hits\": 3}"));
    }

    @Test
    void hitsBecomeCardsStackedAt80PxSkippingNonObjects() {
        List<CustomProjectWidget> cards = Parser.parse("""
                {"hits": [
                  {"project_id": "AbC1", "title": "Tidy", "author": "ana", "description": "Sorts mods",
                   "display_categories": ["Utility", "Library"], "date_modified": "2026-05-01T00:00:00Z",
                   "downloads": 1200, "follows": 34, "icon_url": "file:pom.xml"},
                  7,
                  {"project_id": "Zz9", "icon_url": "file:pom.xml"}
                ]}""");

        assertEquals(2, cards.size());
        CustomProjectWidget first = cards.get(0), second = cards.get(1);
        assertEquals(List.of(20, 0, 20, 80), List.of(first.getX(), first.getY(), second.getX(), second.getY()));
        assertEquals("CustomProjectWidget{projectTitle='Tidy', author='ana', description='Sorts mods', "
                + "categories='Utility, Library', lastModified='2026-05-01T00:00:00Z', downloads=1200, followers=34, "
                + "logoID=simplemodmanager:dynamic_icon/abc1}", first.toString());
        assertEquals("CustomProjectWidget{projectTitle='null', author='null', description='null', categories='', "
                + "lastModified='null', downloads=0, followers=0, logoID=simplemodmanager:dynamic_icon/zz9}", second.toString());
    }
}
