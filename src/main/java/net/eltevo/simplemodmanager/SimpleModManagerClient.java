/*
 * Registers a key mapping when the client starts and, at the end of every client tick, opens a new
 * Modrinth search screen for each press queued since the last tick.
 */
package net.eltevo.simplemodmanager;

import net.eltevo.simplemodmanager.modguard.modrinth.ModrinthScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;

public class SimpleModManagerClient implements ClientModInitializer {

    // Key M (GLFW key code 77) opens the search screen.
    @Override
    public void onInitializeClient() {
        KeyMapping open = KeyBindingHelper.registerKeyBinding(new KeyMapping("key.simplemodmanager.open", 77, "key.categories.misc"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A while rather than an if drains every queued press, so two presses in one tick open
            // the screen twice and the second replaces the first.
            while (open.consumeClick()) {
                client.setScreen(new ModrinthScreen());
            }
        });
    }
}
