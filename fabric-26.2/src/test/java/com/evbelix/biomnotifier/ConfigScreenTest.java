/*
 * Drives the config screen, which must be a YACL screen with four categories and an unbound
 * Journal Key. Rebinding the key, flipping the first True option and saving must update both
 * config.json and options.txt. The arrow must open the journal, and Done must return to this
 * screen. Back in game, the new J binding must open the journal.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.List;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

class ConfigScreenTest {
    /**
     * Colour of the first drawn element whose text equals the given string; throws if none is
     * drawn.
     */
    private static int colourOf(Minecraft mc, String text) {
        return mc.render().stream().filter(d -> text.equals(d.text())).map(Drawn::rgb).findFirst().orElseThrow();
    }

    @Test
    void modMenuScreenSavesConfigAndJournalKey() throws Exception {
        Minecraft mc = Main.launch();
        mc.join("New World", null, List.of("minecraft:plains"));
        mc.openConfigScreen();
        assertTrue(mc.screen instanceof YACLScreen);
        assertTrue(Main.texts(mc).containsAll(List.of("General", "Appearance", "Sound", "Statistics", "Journal Key", "Not Bound")));

        Main.clickText(mc, "Journal Key");
        mc.pressKey('W');
        // The label for W is drawn in 0xFF5555, while the label for J below is white.
        assertEquals(0xFF5555, colourOf(mc, "W"));
        Main.clickText(mc, "Journal Key");
        mc.pressKey('J');
        assertEquals(0xFFFFFF, colourOf(mc, "J"));
        // The first True label belongs to enabled, as the saved false below shows.
        Main.clickText(mc, "True");
        Main.clickText(mc, "Save Changes");

        assertEquals(false, JsonParser.parseString(Files.readString(Path.of("config/biomnotifier/config.json"))).getAsJsonObject().get("enabled").getAsBoolean());
        assertTrue(Files.readString(Path.of("options.txt")).contains("key_key.biomnotifier.openJournal:key.keyboard.j"));

        Screen config = mc.screen;
        Main.clickText(mc, "→");
        assertTrue(mc.screen instanceof BiomesJournalScreen);
        Main.clickText(mc, "Done");
        // Done returns to the same config screen instance that opened the journal, not to no
        // screen.
        assertEquals(config, mc.screen);

        mc.setScreen(null);
        mc.pressKey('J');
        // The journal is expected only after a tick that follows the key press.
        mc.tick();
        assertTrue(mc.screen instanceof BiomesJournalScreen);
    }
}
