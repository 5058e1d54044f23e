/*
 * Checks config persistence. A bare launch writes defaults to config.json, and a registered
 * listener hears each save and each reset. A reset writes the default fade back to disk, and
 * colour lookup falls back from the full id to its path, then to a default.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;

import java.nio.file.Files;
import java.nio.file.Path;

class ConfigFileTest {
    /**
     * Reads the file afresh on every call, so each assertion sees what is on disk at that moment.
     */
    private static JsonObject file() throws Exception {
        return JsonParser.parseString(Files.readString(Path.of("config/biomnotifier/config.json"))).getAsJsonObject();
    }

    @Test
    void defaultsAreWrittenSavesReachListenersAndResetRestores() throws Exception {
        Main.launch();
        assertEquals(4, file().get("displayDurationLevel").getAsInt());
        assertEquals("#eff29b", file().getAsJsonObject("biomeColors").get("desert").getAsString());

        AtomicInteger told = new AtomicInteger();
        ConfigManager.registerConfigListener(told::incrementAndGet);
        ConfigManager.getConfig().fadeDurationTicks = 20;
        ConfigManager.saveConfig();
        assertEquals(20, file().get("fadeDurationTicks").getAsInt());
        ConfigManager.resetToDefaults();
        assertEquals(10, file().get("fadeDurationTicks").getAsInt());
        // Two notifications: one from saveConfig and one from resetToDefaults.
        assertEquals(2, told.get());

        ModConfig.ModConfigData config = ConfigManager.getConfig();
        assertEquals("#eff29b", config.getBiomeColor("minecraft:desert"));
        // Any namespace with the path desert gets the desert colour; a path with no entry gets
        // #55FF55.
        assertEquals("#eff29b", config.getBiomeColor("mymod:desert"));
        assertEquals("#55FF55", config.getBiomeColor("mymod:ash_fields"));
    }
}
