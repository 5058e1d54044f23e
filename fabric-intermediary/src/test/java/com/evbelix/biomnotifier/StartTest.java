/*
 * A bare launch must write the config file. A join, 20 ticks and a move into desert must yield a
 * Desert banner on the first of 25 frames.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_310;

class StartTest {
    @Test
    void loaderStartsTheModFromItsMetadata() throws Exception {
        class_310 client = KnotClient.launch();
        assertTrue(Files.exists(Path.of("config/biomnotifier/config.json")));

        // Tick handlers and HUD callback together give a banner on a biome change.
        client.join(List.of("minecraft:plains", "minecraft:desert"));
        client.tick(20);
        client.moveTo("minecraft:desert");
        assertEquals("Desert", KnotClient.banners(client, 25).get(0).text());
    }
}
