// Stand-in for Minecraft's dynamic texture: holds its pixels.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

public record DynamicTexture(Supplier<String> label, NativeImage pixels) {
    public NativeImage getPixels() {
        return pixels;
    }
}
