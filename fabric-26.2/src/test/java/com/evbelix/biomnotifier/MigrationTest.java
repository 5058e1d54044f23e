/*
 * A visited file in the array form must be rewritten on join as records, with a migrated entry
 * taking timestamp 0 and dimension unknown. That entry still counts as visited, so walking into
 * desert gives a normal banner at scale 1.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

class MigrationTest {
    private static final String FILE = "config/biomnotifier/visited/New_World.json";

    @Test
    void oldArrayFileIsRewrittenAsRecords() throws Exception {
        // Desert starts as a bare id in an array, not as a record.
        Minecraft mc = Main.launch(FILE, "[\"minecraft:desert\"]");
        mc.join("New World", null, List.of("minecraft:plains", "minecraft:desert"));

        JsonObject desert = JsonParser.parseString(Files.readString(Path.of(FILE))).getAsJsonObject().getAsJsonObject("minecraft:desert");
        assertEquals(0, desert.get("firstSeenTimestamp").getAsLong());
        assertEquals("unknown", desert.get("dimensionId").getAsString());

        mc.tick(20);
        mc.moveTo("minecraft:desert");
        // Scale 1 rather than 1.4 shows the migrated desert is treated as a revisit.
        assertEquals(1f, Main.banners(mc, 40).get(0).scale());
    }
}
