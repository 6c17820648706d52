// Stand-in for Minecraft's key binding: counts presses until they are consumed.
package net.minecraft.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new ConcurrentHashMap<>();
    private int clicks;

    /**
     * Ignores the key code; presses come only from click, where Minecraft counts presses of the
     * bound key.
     */
    public KeyMapping(String name, int keyCode, String category) {
        ALL.put(name, this);
    }

    public static void click(String name) {
        ALL.get(name).clicks++;
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
