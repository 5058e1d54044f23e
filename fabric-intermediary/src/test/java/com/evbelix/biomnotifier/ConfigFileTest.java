/*
 * A bare launch must write a default config with italicText true and the desert colour. Colour
 * lookup must fall back from the full id to its path, then to #55FF55.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

class ConfigFileTest {
    @Test
    void defaultsAreWrittenAndColoursFallBackByNamespace() throws Exception {
        KnotClient.launch();
        JsonObject file = JsonParser.parseString(Files.readString(Path.of("config/biomnotifier/config.json"))).getAsJsonObject();
        assertEquals(true, file.get("italicText").getAsBoolean());
        assertEquals("#eff29b", file.getAsJsonObject("biomeColors").get("desert").getAsString());

        ModConfig.ModConfigData config = ConfigManager.getConfig();
        assertEquals("#eff29b", config.getBiomeColor("minecraft:desert"));
        assertEquals("#eff29b", config.getBiomeColor("mymod:desert"));
        assertEquals("#55FF55", config.getBiomeColor("mymod:ash_fields"));
    }
}
