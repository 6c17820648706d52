// Stand-in for Minecraft's font: empty, GuiGraphicsExtractor draws text with the JDK's font.
package net.minecraft.client.gui;

public class Font {
}
