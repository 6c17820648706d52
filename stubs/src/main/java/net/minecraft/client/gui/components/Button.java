// Stand-in for Minecraft's button: bounds, press on click, and the drawing hooks a screen calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class Button {
    public static final CreateNarration DEFAULT_NARRATION = new CreateNarration() {};
    private final int x, y, width, height;
    private final OnPress onPress;

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
    }

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.onPress = onPress;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        extractContents(graphics, mouseX, mouseY, a);
    }

    protected void extractDefaultSprite(GuiGraphicsExtractor graphics) {
        // A flat fill replaces Minecraft's button sprite.
        graphics.fill(x, y, x + width, y + height, 0xFF3C3C3C);
    }

    protected abstract void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a);

    /**
     * Any mouse button presses it, with none of the active or visible checks that Minecraft's
     * widgets make.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        onPress.onPress(this);
        return true;
    }
}
