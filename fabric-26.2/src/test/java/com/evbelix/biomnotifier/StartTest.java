/*
 * Checks that a bare launch starts the mod. The config file exists and the journal key mapping is
 * registered unbound. A join, 20 ticks and a move into desert then yield a Desert banner on the
 * first frame.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

class StartTest {
    @Test
    void loaderStartsTheModFromItsMetadata() throws Exception {
        Minecraft mc = Main.launch();

        assertTrue(Files.exists(Path.of("config/biomnotifier/config.json")));
        // The mapping is looked up by its name among all registered mappings; orElseThrow fails
        // the test if it is missing.
        KeyMapping journalKey = Arrays.stream(mc.options.keyMappings)
            .filter(k -> k.getName().equals("key.biomnotifier.openJournal")).findFirst().orElseThrow();
        assertTrue(journalKey.isUnbound());

        // Join handler, tick handlers and HUD element together give a banner on a biome change.
        mc.join("New World", null, List.of("minecraft:plains", "minecraft:desert"));
        mc.tick(20);
        mc.moveTo("minecraft:desert");
        assertEquals("Desert", Main.banners(mc, 25).get(0).text());
    }
}
