/*
 * Checks first visits when the per-server file maps each biome id to a record of first-seen time,
 * x, z and dimension. The seeded desert and the spawn biome give no banner. Forest is a discovery
 * with scale 1.4 and a toast, and desert is a revisit with the bell. Nether wastes still counts as
 * new after the player object changes.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;

class DiscoveryTest {
    private static final String FILE = "config/biomnotifier/visited/play.example.com_25565.json";

    @Test
    void firstVisitIsAnnouncedAndRecordedForTheServer() throws Exception {
        Minecraft mc = Main.launch(FILE,
            "{\"minecraft:desert\":{\"firstSeenTimestamp\":5,\"x\":1,\"z\":2,\"dimensionId\":\"minecraft:overworld\"}}");
        mc.join(null, "play.example.com:25565", List.of("minecraft:plains", "minecraft:desert", "minecraft:forest"));
        assertTrue(Main.banners(mc, 40).isEmpty());
        assertTrue(mc.sounds().isEmpty());

        // The forest position is read before the move so the stored x can be compared with it.
        int forestX = mc.level.positionIn("minecraft:forest").getX();
        mc.moveTo("minecraft:forest");
        Drawn discovery = Main.banners(mc, 110).get(40);
        assertEquals("Forest", discovery.text());
        assertEquals(1.4f, discovery.scale(), 1e-6);
        assertEquals(new Minecraft.PlayedSound("minecraft:ui.toast.in", 1f, 1f), mc.sounds().get(0));

        mc.moveTo("minecraft:desert");
        Drawn revisit = Main.banners(mc, 110).get(40);
        assertEquals(1f, revisit.scale());
        assertEquals("minecraft:block.note_block.bell", mc.sounds().get(1).id());
        // Into the Nether the game makes a new player object; the biome there is still a discovery.
        mc.moveTo("minecraft:nether_wastes");
        assertEquals("Nether Wastes", Main.banners(mc, 110).get(40).text());
        assertEquals(new Minecraft.PlayedSound("minecraft:ui.toast.in", 1f, 1f), mc.sounds().get(mc.sounds().size() - 1));
        mc.disconnect();

        JsonObject visited = JsonParser.parseString(Files.readString(Path.of(FILE))).getAsJsonObject();
        // Four records: plains, desert, forest and nether wastes.
        assertEquals(4, visited.size());
        // Plains, recorded on join, is stored with the overworld dimension.
        assertEquals("minecraft:overworld", visited.getAsJsonObject("minecraft:plains").get("dimensionId").getAsString());
        assertEquals(forestX, visited.getAsJsonObject("minecraft:forest").get("x").getAsInt());
        // Desert keeps the seeded x of 1 and not the position of the revisit.
        assertEquals(1, visited.getAsJsonObject("minecraft:desert").get("x").getAsInt());
    }
}
