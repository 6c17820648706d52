// Stand-in for Fabric API's key binding registry: a KeyMapping registers itself when made.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
    public static KeyMapping registerKeyBinding(KeyMapping mapping) {
        return mapping;
    }
}
