/*
 * Checks first visits. The spawn biome is neither announced nor recorded. Forest is announced with
 * scale 1.4 and a levelup sound, and recorded with its x, the overworld dimension and a timestamp
 * from the move. Nether wastes counts after the player object changes. Visits are kept in a
 * separate file for each save folder and each server.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.main.Main;

class DiscoveryTest {
    /**
     * Reads the visited file for the key; the space in the save name and the colon in the server
     * address become underscores in these names.
     */
    private static JsonObject visited(String key) throws Exception {
        return JsonParser.parseString(Files.readString(Path.of("config/biomnotifier/visited/" + key + ".json"))).getAsJsonObject();
    }

    @Test
    void firstVisitIsAnnouncedAndRecordedPerSaveFolderAndServer() throws Exception {
        Minecraft mc = Main.launch();
        mc.join("My Save", null, List.of("minecraft:plains", "minecraft:forest"));
        assertTrue(Main.banners(mc, 40).isEmpty());

        int forestX = mc.level.positionIn("minecraft:forest").getX();
        // Taken before the move, so the stored timestamp can be checked as not earlier.
        long before = System.currentTimeMillis();
        mc.moveTo("minecraft:forest");
        Drawn discovery = Main.banners(mc, 110).get(40);
        assertEquals("Forest", discovery.text());
        assertEquals(1.4f, discovery.scale(), 1e-6);
        // The enlarged discovery banner is drawn at x 188.
        assertEquals(188, discovery.x());
        assertEquals(new Minecraft.PlayedSound("minecraft:entity.player.levelup", 1f, 1f), mc.sounds().get(0));

        JsonObject forest = visited("My_Save").getAsJsonObject("minecraft:forest");
        assertEquals(forestX, forest.get("x").getAsInt());
        assertEquals("minecraft:overworld", forest.get("dimensionId").getAsString());
        assertTrue(forest.get("firstSeenTimestamp").getAsLong() >= before);
        // This mod does not record the biome it spawns in.
        assertFalse(visited("My_Save").has("minecraft:plains"));
        // Into the Nether the game makes a new player object; the biome there is still a discovery.
        mc.moveTo("minecraft:nether_wastes");
        assertEquals("Nether Wastes", Main.banners(mc, 110).get(40).text());
        assertTrue(visited("My_Save").has("minecraft:nether_wastes"));

        mc.disconnect();
        mc.join(null, "play.example.com:25565", List.of("minecraft:plains", "minecraft:forest"));
        mc.tick(40);
        mc.moveTo("minecraft:forest");
        // Forest, already recorded for the save, is a discovery again on the server because each
        // has its own file.
        assertEquals(1.4f, Main.banners(mc, 110).get(40).scale(), 1e-6);
        assertTrue(visited("play.example.com_25565").has("minecraft:forest"));
    }
}
