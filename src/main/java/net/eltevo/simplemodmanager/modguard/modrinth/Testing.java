/*
 * Runs one search from the console. It builds a request for the query "simple mod manager" with
 * one versions facet, passes it to ModrinthFetch.fetch and prints the raw response. It then turns
 * that response into project widgets with Parser.parse and prints each widget's toString.
 */
package net.eltevo.simplemodmanager.modguard.modrinth;

import java.io.IOException;
import java.util.ArrayList;

import net.eltevo.simplemodmanager.modguard.modrinth.api.ModrinthFetch;
import net.eltevo.simplemodmanager.modguard.modrinth.api.ModrinthRequest;
import net.eltevo.simplemodmanager.modguard.modrinth.buttons.CustomProjectWidget;
import net.eltevo.simplemodmanager.modguard.modrinth.services.Parser;

public class Testing {
    public static void run() throws IOException{
        ModrinthRequest request = new ModrinthRequest();
        ModrinthFetch fetch = new ModrinthFetch();
        request.setQuery("simple mod manager");
        request.putFacet("versions", "26.2");
        String json = fetch.fetch(request);
        System.out.println(json);

            ArrayList<CustomProjectWidget> widgets = Parser.parse(json);
            // Parser.parse gives null when the body is not an object with a hits array, or when
            // anything throws while building widgets, so nothing is printed in that case.
            if (widgets == null) return;
            for (int i = 0; i < widgets.size(); i++) {
                System.out.println(widgets.get(i).toString());
            }
    }
}
