/*
 * Launching over a config.json that is not valid JSON must leave a parseable file on disk whose
 * enabled flag is back at its default, true.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;

import java.nio.file.Files;
import java.nio.file.Path;

class ConfigBrokenTest {
    @Test
    void brokenJsonIsReplacedByDefaults() throws Exception {
        Main.launch("config/biomnotifier/config.json", "{\"enabled\": fals");
        assertEquals(true, JsonParser.parseString(Files.readString(Path.of("config/biomnotifier/config.json"))).getAsJsonObject().get("enabled").getAsBoolean());
    }
}
