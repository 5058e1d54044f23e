/*
 * Opens the config screen, switches off its three toggles, then saves and quits. Afterwards it
 * checks the saved values, that CONFIG_CHANGED fired once for the save, and that the screen
 * closed.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_310;

class ConfigScreenTest {
    @Test
    void modMenuHookOpensClothScreenWhoseSaveWritesAndNotifies() throws Exception {
        class_310 client = KnotClient.launch();
        AtomicInteger told = new AtomicInteger();
        ConfigManager.CONFIG_CHANGED.register(told::incrementAndGet);

        client.openConfigScreen();
        client.clickText("Enabled");
        client.clickText("Italic Text");
        client.clickText("Play Sound");
        // Exactly three No labels and no Yes label remain, so each click turned its toggle off.
        assertEquals(List.of("No", "No", "No"), client.render().stream().map(d -> d.text()).filter(t -> t.equals("No") || t.equals("Yes")).toList());
        client.clickText("Save & Quit");

        JsonObject saved = JsonParser.parseString(Files.readString(Path.of("config/biomnotifier/config.json"))).getAsJsonObject();
        assertEquals(false, saved.get("enabled").getAsBoolean());
        assertEquals(false, saved.get("italicText").getAsBoolean());
        assertEquals(false, saved.get("enableSound").getAsBoolean());
        // One notification for one save, even though three values changed.
        assertEquals(1, told.get());
        assertNull(client.screen);
    }
}
