package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;

class ConfigFileTest {
    private static JsonObject file() throws Exception {
        return JsonParser.parseString(Files.readString(Path.of("config/biomnotifier/config.json"))).getAsJsonObject();
    }

    @Test
    void defaultsAreWrittenSavesReachListenersAndResetRestores() throws Exception {
        Main.launch();
        assertEquals(4, file().get("displayDurationLevel").getAsInt());

        AtomicInteger told = new AtomicInteger();
        ConfigManager.registerConfigListener(told::incrementAndGet);
        ConfigManager.getConfig().soundVolume = 0.25f;
        ConfigManager.saveConfig();
        assertEquals(0.25f, file().get("soundVolume").getAsFloat());
        ConfigManager.resetToDefaults();
        assertEquals(1f, file().get("soundVolume").getAsFloat());
        assertEquals(2, told.get());
    }
}
