/*
 * Square toggle button for one search facet. A click runs the press handler given in the
 * constructor, which flips toggled. extractContents then draws that state: a grey inset square
 * when on, a transparent one when off, and always a one-pixel grey border with the display label
 * to its right. The name and content strings are only stored, so code that reads isToggled can
 * tell which facet the button stands for.
 */
package net.eltevo.simplemodmanager.modguard.modrinth.buttons;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

public class CustomFacetButton extends Button {
    private boolean toggled;
    private final String name;
    private final String content;
    private final String displayName;

    public CustomFacetButton(int x, int y, int size, boolean initialState, String name, String content, String displayName) {
        // The message is empty because the label is drawn by hand. OnPress receives a plain
        // Button, hence the cast back to flip this instance.
        super(x, y, size, size, Component.literal(""), (button) -> ((CustomFacetButton) button).setOppositeToggled(), DEFAULT_NARRATION);

        this.toggled = initialState;
        this.name = name;
        this.content = content;
        this.displayName = displayName;
    }

    protected void extractContents(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {

        // 1. Render the vanilla button state (hover/pressed)
        this.extractDefaultSprite(graphics);

        int x = this.getX();
        int y = this.getY();
        int w = this.getWidth();
        int h = this.getHeight();

        // A color with alpha 0 makes the inner fill invisible when off, so only the border shows.
        int fillColor = this.toggled ? 0xFF8C8F8D : 0x00000000;

        // Inset by 2 px on every side. For a size of 10 this fills from x+2 to x+8, leaving a 1 px
        // gap inside the border.
        graphics.fill(x + 2, y + 2, x + w - 2, y + h - 2, fillColor);

        int borderColor = 0xFF8C8F8D;
        graphics.fill(x, y, x + w, y + 1, borderColor);                 // Top Border
        graphics.fill(x, y + h - 1, x + w, y + h, borderColor);         // Bottom Border
        graphics.fill(x, y, x + 1, y + h, borderColor);                 // Left Border
        graphics.fill(x + w - 1, y, x + w, y + h, borderColor);   // Right Border

        // The label starts 5 px past the right edge, outside the widget's size-by-size bounds, so
        // clicking the text does not hit the button.
        graphics.text(Minecraft.getInstance().font, Component.literal(this.displayName), x + w + 5 , y + 1, borderColor);
    }

    public void setOppositeToggled() {
        this.toggled = !this.toggled;
    }

    public boolean isToggled() {
        return this.toggled;
    }

    public String name() {
        return this.name;
    }

    public String content() {
        return this.content;
    }

    public String displayName(){ return  this.displayName; }
}
