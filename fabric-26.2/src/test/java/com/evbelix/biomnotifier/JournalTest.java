/*
 * Checks the journal. J is bound and three records are seeded, and J opens Overworld, Nether and
 * End tabs with counts. Discovered rows come sorted by name ahead of locked ??? rows, each with
 * date and coordinates. Scrolling works, and the search matches ids and drops locked rows. Done
 * closes it.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

class JournalTest {
    @Test
    void journalKeyOpensTabsWithCountsSearchAndRecords() throws Exception {
        Minecraft mc = Main.launch("options.txt", "key_key.biomnotifier.openJournal:key.keyboard.j\n",
            "config/biomnotifier/visited/New_World.json",
            "{\"minecraft:desert\":{\"firstSeenTimestamp\":1736337600000,\"x\":120,\"z\":-45,\"dimensionId\":\"minecraft:overworld\"},"
                + "\"minecraft:plains\":{\"firstSeenTimestamp\":1736337600000,\"x\":7,\"z\":8,\"dimensionId\":\"minecraft:overworld\"},"
                + "\"minecraft:nether_wastes\":{\"firstSeenTimestamp\":0,\"x\":0,\"z\":0,\"dimensionId\":\"unknown\"}}");
        mc.join("New World", null, List.of("minecraft:desert"));
        mc.tick(20);
        mc.pressKey('J');
        mc.tick();

        assertTrue(mc.screen instanceof BiomesJournalScreen);
        List<String> texts = Main.texts(mc);
        // 2/54 counts desert and plains, 1/5 counts nether wastes, and 0/5 counts End biomes; the
        // totals add to 64.
        assertTrue(texts.containsAll(List.of("Overworld", "Nether", "End", "2/54", "1/5", "0/5")), texts.toString());
        // Discovered first, by name; then locked rows.
        int desert = texts.indexOf("Desert");
        // The two texts after Desert are its first-seen date and its seeded [x, z] of 120 and -45.
        assertTrue(desert >= 0 && texts.get(desert + 1).equals("Jan 8, 2025") && texts.get(desert + 2).equals("[120, -45]"), texts.toString());
        assertTrue(desert < texts.indexOf("Plains") && texts.indexOf("Plains") < texts.indexOf("???"));

        Main.clickText(mc, "Nether");
        texts = Main.texts(mc);
        // The record seeded with timestamp 0 and dimension unknown still lists under Nether, and a
        // dash is drawn on that tab.
        assertTrue(texts.contains("Nether Wastes") && texts.contains("—") && !texts.contains("Desert"), texts.toString());

        Main.clickText(mc, "Overworld");
        // Scrolling down three notches and then rendering 40 frames lets the list move past the
        // desert row before it is checked.
        mc.scroll(200, 150, -3);
        for (int i = 0; i < 40; i++) mc.render();
        assertFalse(Main.texts(mc).contains("Desert"));

        Main.clickText(mc, "Search biomes...");
        // Here the search matches an id prefix, and no locked ??? row survives the filter.
        mc.type("minecraft:pla");
        texts = Main.texts(mc);
        assertTrue(texts.contains("Plains") && !texts.contains("Desert") && !texts.contains("???"), texts.toString());
        // zzz is appended, so the query becomes minecraft:plazzz and matches nothing.
        mc.type("zzz");
        assertTrue(Main.texts(mc).contains("No biomes match your search."));

        Main.clickText(mc, "Done");
        assertNull(mc.screen);
    }
}
