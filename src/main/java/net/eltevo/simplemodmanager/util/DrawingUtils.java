package net.eltevo.simplemodmanager.util;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public class DrawingUtils {

    /** Draws the whole texture of id, scaled into a size by size square at x, y. */
    public static void renderImage(Identifier id, GuiGraphicsExtractor graphics, int x, int y, int size) {
        graphics.blit(id, x, y, 0, 0, size, size, size, size);
    }
}
