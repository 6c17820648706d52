/*
 * A clickable card for one search result. The constructor stores the title, author, description,
 * categories, date and counts, and starts the icon download, keeping the texture id it returns.
 * extractContents redraws everything each frame: an opaque grey background, the 32 px icon, then
 * text rows at fixed offsets from the top-left corner. The size is fixed at 380 by 72. Because the
 * text fields are public and mutable, a change to them shows on the next draw.
 */
package net.eltevo.simplemodmanager.modguard.modrinth.buttons;

import java.io.IOException;
import java.net.URL;

import net.eltevo.simplemodmanager.modguard.modrinth.services.DownloadImageFromURL;
import net.eltevo.simplemodmanager.util.DrawingUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.NotNull;

public class CustomProjectWidget extends Button {
    public String projectTitle;
    public String author;
    public String description;
    public String categories;
    public String lastModified;
    public int downloads;
    public int followers;
    /**
     * The id is known before its texture exists. Until the background download registers it on the
     * game thread, draws refer to an id with no texture behind it.
     */
    public final Identifier logoID;

    public CustomProjectWidget(int x, int y, Component message, OnPress onPress, URL imageUrl, String projectId, String title, String author, String description, String categories, String lastModified, int downloads, int followers) throws IOException {
        // The height is 80 - 8 = 72, which leaves an 8 px gap between cards, since Parser stacks
        // them 80 px apart.
        super(x, y, 380, 80 - 8, message, onPress, DEFAULT_NARRATION);

        this.projectTitle = title;
        this.author = author;
        this.description = description;
        this.categories = categories;
        this.lastModified = lastModified;
        this.downloads = downloads;
        this.followers = followers;

        // The Identifier is available right away; the icon itself loads in the background
        this.logoID = DownloadImageFromURL.download(projectId, imageUrl);
    }

    public void extractContents(@NotNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        // Text to the right of the icon starts at x + 16 + 32 = x + 48. That is the 8 px icon
        // inset, plus the icon, plus an 8 px gap.
        int ICON_SIZE = 32;
        // 1. Draw your custom background
        extractDefaultSprite(graphics);

        // This opaque fill covers the default button sprite drawn just before it, including any
        // hover look.
        graphics.fill(this.getX(), this.getY(), this.getX() + this.getWidth(), this.getY() + this.getHeight(), 0xFF878B8F);

        DrawingUtils.renderImage(logoID, graphics, this.getX() + 8, this.getY() + 8, ICON_SIZE);

        // The title and author sit beside the icon. Every later row starts back at x + 8, below
        // the icon's row band.
        graphics.text(Minecraft.getInstance().font, projectTitle, this.getX() + 16 + ICON_SIZE, this.getY() + 8, 0xFFFFFFFF, false);

        graphics.text(Minecraft.getInstance().font, "by " + author, this.getX() + 16 + ICON_SIZE, this.getY() + 16, 0xFFD0D0D0, false);

        graphics.text(Minecraft.getInstance().font, description, this.getX() + 8 , this.getY() + 24, 0xFFD0D0D0, false);

        graphics.text(Minecraft.getInstance().font, categories, this.getX() + 8 , this.getY() + 48, 0xFFD0D0D0, false);

        // Rows step down 8 px from the top: title at 8, author at 16, text at 24, counts at 32,
        // date at 40, categories at 48.
        graphics.text(Minecraft.getInstance().font, downloads + "  |  " + followers, this.getX() + 8 , this.getY() + 32, 0xFFD0D0D0, false);

        // String.valueOf draws the text "null" when the response had no date_modified.
        graphics.text(Minecraft.getInstance().font, String.valueOf(lastModified), this.getX() + 8 , this.getY() + 40, 0xFFD0D0D0, false);
    }

    @Override
    public String toString() {
        // Testing prints widgets through this. It shows the fields and the texture id, but not the
        // position.
        return "CustomProjectWidget{" +
                "projectTitle='" + projectTitle + '\'' +
                ", author='" + author + '\'' +
                ", description='" + description + '\'' +
                ", categories='" + categories + '\'' +
                ", lastModified='" + lastModified + '\'' +
                ", downloads=" + downloads +
                ", followers=" + followers +
                ", logoID=" + logoID +
                '}';
    }
}
