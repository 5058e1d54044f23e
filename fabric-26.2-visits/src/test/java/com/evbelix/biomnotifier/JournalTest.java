/*
 * Checks the journal. J is bound in options.txt and two biomes are seeded as visited. Joining in
 * plains and pressing J opens a journal that lists all three by name, filters them by display name
 * and closes on Done.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

class JournalTest {
    @Test
    void journalKeyListsVisitedBiomesWithSearchAndProgress() throws Exception {
        Minecraft mc = Main.launch("options.txt", "key_key.biomnotifier.openJournal:key.keyboard.j\n",
            "config/biomnotifier/visited/New_World.json", "[\"minecraft:nether_wastes\", \"minecraft:desert\"]");
        mc.join("New World", null, List.of("minecraft:plains"));
        mc.tick(20);
        mc.pressKey('J');
        mc.tick();

        assertTrue(mc.screen instanceof BiomesJournalScreen);
        List<String> texts = Main.texts(mc);
        // 3 of 64 is 4.69%, shown rounded as 5%.
        assertTrue(texts.contains("Biome Journal") && texts.contains("3 / 64 biomes visited  (5%)"), texts.toString());
        // The three names follow each other alphabetically, the spawn biome plains included.
        assertEquals(List.of("Desert", "Nether Wastes", "Plains"), texts.subList(texts.indexOf("Desert"), texts.indexOf("Desert") + 3));

        // The search matches names, not ids.
        Main.clickText(mc, "Search biomes...");
        mc.type("wast");
        texts = Main.texts(mc);
        assertTrue(texts.contains("Nether Wastes") && !texts.contains("Desert"), texts.toString());
        // 259 is the GLFW backspace code; the four presses erase the four letters of wast before
        // the id query is typed.
        mc.pressKey(259);
        mc.pressKey(259);
        mc.pressKey(259);
        mc.pressKey(259);
        mc.type("minecraft:");
        assertTrue(Main.texts(mc).contains("No biomes match your search."));

        Main.clickText(mc, "Done");
        assertNull(mc.screen);
    }
}
