// Stand-in for Minecraft's native image: a decoded BufferedImage.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Keeps a heap BufferedImage, where Minecraft's image holds native memory that must be closed.
 */
public record NativeImage(BufferedImage image) {
    public static NativeImage read(InputStream input) throws IOException {
        BufferedImage image = ImageIO.read(input);
        if (image == null) throw new IOException("Not an image");
        return new NativeImage(image);
    }
}
