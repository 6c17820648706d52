// Stand-in for Minecraft's screen: its size, its widgets, drawing and clicks.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int width, height;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
    }

    protected void init() {
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void removeWidget(Button widget) {
        widgets.remove(widget);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        for (Button widget : widgets) widget.extractRenderState(graphics, mouseX, mouseY, a);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The first widget that accepts the click wins; unlike Minecraft's screen, this one tracks
        // no focus or dragging.
        for (Button widget : widgets) if (widget.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }
}
