// Stand-in for Minecraft's launcher: starts fabric.mod.json's client entrypoints, then runs typed commands.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class Main {
    public static void main(String[] args) throws Exception {
        JsonElement mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")));
        for (JsonElement entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        Minecraft minecraft = Minecraft.getInstance();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Instead of running the game, reads commands from standard input until end of input or
        // quit.
        for (String line; (line = input.readLine()) != null && !line.equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "key" -> KeyMapping.click(words[1]);
                case "click" -> { if (minecraft.screen != null) minecraft.screen.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0); }
                case "shot" -> {
                    BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
                    if (minecraft.screen != null) minecraft.screen.extractRenderState(new GuiGraphicsExtractor(image), 0, 0, 0);
                    ImageIO.write(image, "png", new File(words[1]));
                }
                case "wait" -> Thread.sleep(Long.parseLong(words[1]));
                default -> System.out.println("Unknown command: " + line);
            }
            // Each command counts as one tick: queued tasks run first, then the end-tick
            // listeners.
            minecraft.runTasks();
            ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(minecraft));
        }
    }
}
