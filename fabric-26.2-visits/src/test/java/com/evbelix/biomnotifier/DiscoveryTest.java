/*
 * Checks first visits when the per-server file is a plain JSON array of biome ids. The spawn biome
 * and the pre-listed desert give no banner. Forest gives an enlarged banner with a toast sound,
 * and desert gives a normal one. Nether wastes still counts as new after the player object is
 * replaced.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.main.Main;

class DiscoveryTest {
    /**
     * The colon of the server address becomes an underscore in this file name.
     */
    private static final String FILE = "config/biomnotifier/visited/play.example.com_25565.json";

    @Test
    void firstVisitIsAnnouncedAndRecordedForTheServer() throws Exception {
        Minecraft mc = Main.launch(FILE, "[\"minecraft:desert\"]");
        mc.join(null, "play.example.com:25565", List.of("minecraft:plains", "minecraft:desert", "minecraft:forest"));
        // Joining makes neither a banner nor a sound for the biome the player starts in.
        assertTrue(Main.banners(mc, 40).isEmpty());
        assertTrue(mc.sounds().isEmpty());

        mc.moveTo("minecraft:forest");
        // Frame 40 of 110 is read because it falls inside the banner's display.
        Drawn discovery = Main.banners(mc, 110).get(40);
        assertEquals("Forest", discovery.text());
        assertEquals(1.4f, discovery.scale(), 1e-6);
        assertEquals(new Minecraft.PlayedSound("minecraft:ui.toast.in", 1f, 1f), mc.sounds().get(0));

        mc.moveTo("minecraft:desert");
        assertEquals(1f, Main.banners(mc, 110).get(40).scale());
        // Into the Nether the game makes a new player object; the biome there is still a discovery.
        mc.moveTo("minecraft:nether_wastes");
        assertEquals("Nether Wastes", Main.banners(mc, 110).get(40).text());
        assertEquals(new Minecraft.PlayedSound("minecraft:ui.toast.in", 1f, 1f), mc.sounds().get(mc.sounds().size() - 1));
        mc.disconnect();

        Set<String> visited = new HashSet<>();
        JsonParser.parseString(Files.readString(Path.of(FILE))).getAsJsonArray().forEach(id -> visited.add(id.getAsString()));
        // Plains is saved although it gave no banner, so the spawn biome is recorded on join.
        // Desert, already listed, appears once.
        assertEquals(Set.of("minecraft:plains", "minecraft:desert", "minecraft:forest", "minecraft:nether_wastes"), visited);
    }
}
