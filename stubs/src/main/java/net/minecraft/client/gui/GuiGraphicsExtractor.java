// Stand-in for Minecraft's GUI drawing: draws into a BufferedImage.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(BufferedImage image) {
        graphics = image.createGraphics();
        graphics.setFont(graphics.getFont().deriveFont(9f));
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        // A reversed corner pair draws nothing here, while Minecraft's fill swaps the corners.
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void text(Font font, Component text, int x, int y, int argb) {
        text(font, text.getString(), x, y, argb, true);
    }

    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        if (text == null) return;
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + 8);
    }

    public void blit(Identifier id, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        DynamicTexture texture = Minecraft.getInstance().getTextureManager().getTexture(id);
        // An unregistered id draws nothing, where Minecraft draws its missing texture.
        if (texture == null) return;
        BufferedImage image = texture.getPixels().image();
        float sx = (float) image.getWidth() / textureWidth, sy = (float) image.getHeight() / textureHeight;
        graphics.drawImage(image, x, y, x + width, y + height,
                (int) (u * sx), (int) (v * sy), (int) ((u + width) * sx), (int) ((v + height) * sy), null);
    }
}
