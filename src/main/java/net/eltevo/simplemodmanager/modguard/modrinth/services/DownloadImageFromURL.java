package net.eltevo.simplemodmanager.modguard.modrinth.services;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadImageFromURL {

    public static final Logger LOGGER = LoggerFactory.getLogger("simplemodmanager");

    /**
     * Returns the texture id at once, while the icon, if any, is fetched, re-encoded and registered later
     * on a virtual thread. Ids are lowercased because Identifier paths reject upper case.
     */
    public static Identifier download(String id, URL iconURL) {
        Identifier logoIdentifier = Identifier.fromNamespaceAndPath("simplemodmanager", ("dynamic_icon/" + id).toLowerCase());
        if (iconURL == null) return logoIdentifier;

        // Start our background virtual thread
        Thread.startVirtualThread(() -> {
            try (InputStream input = iconURL.openStream()) {
                // ImageIO.read yields null for formats it cannot decode, so those icons are
                // skipped without logging.
                BufferedImage bufferedImage = ImageIO.read(input);
                if (bufferedImage != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Re-encoding to PNG lets NativeImage.read take any source ImageIO can decode.
                    ImageIO.write(bufferedImage, "png", baos);

                    // Safely build the NativeImage
                    try (ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray())) {
                        NativeImage nativeImage = NativeImage.read(bais);
                        DynamicTexture dynamicTexture = new DynamicTexture(() -> "mod_icon_" + id, nativeImage);

                        // Bounce the registration back to the Main Game Thread!
                        Minecraft.getInstance().execute(() -> {
                            Minecraft.getInstance().getTextureManager().register(logoIdentifier, dynamicTexture);
                        });
                    }
                }
            } catch (Exception e) {
                // Any failure only logs, and the id stays unregistered.
                LOGGER.error("Critical: Could not cache images:", e);
            }
        });

        return logoIdentifier;
    }
}
