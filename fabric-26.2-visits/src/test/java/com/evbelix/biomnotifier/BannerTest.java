/*
 * Checks the revisit banner when the mod reads and writes its visited file as a plain array of
 * ids. Desert is seeded as visited, the player joins, waits 20 ticks and walks into desert. The
 * drawn frames are then checked for fade, place, colour and sound, and after disabling the mod a
 * move must show nothing.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.main.Main;

class BannerTest {
    @Test
    void revisitBannerFollowsTheConfigAndFades() throws Exception {
        Minecraft mc = Main.launch("config/biomnotifier/config.json",
            "{\"notificationPosition\":\"TOP_RIGHT\",\"displayDurationLevel\":3,\"fadeDurationTicks\":10,\"biomeColors\":{\"plains\":\"#123456\"}}",
            "config/biomnotifier/visited/New_World.json", "[\"minecraft:desert\"]");
        mc.join("New World", null, List.of("minecraft:plains", "minecraft:desert"));
        mc.tick(20);
        mc.moveTo("minecraft:desert");
        List<Drawn> shown = Main.banners(mc, 80);

        // Of 80 captured frames, 59 carry the banner. The first is at alpha 25, which is 255 / 10
        // truncated: one step of the 10-tick fade.
        assertEquals(59, shown.size());
        Drawn middle = shown.get(30);
        assertEquals("Desert", middle.text());
        // The expected x works out to 381 (427 - 36 - 10).
        assertEquals(427 - 6 * 6 - 10, middle.x());
        assertEquals(20, middle.y());
        // Desert is missing from the seeded colour map, which replaces the default map here, so
        // the fallback 0x55FF55 is expected.
        assertEquals(0x55FF55, middle.rgb());
        assertEquals(255, middle.alpha());
        assertEquals(25, shown.get(0).alpha());
        assertEquals(new Minecraft.PlayedSound("minecraft:block.note_block.bell", 0.4f, 1f), mc.sounds().get(0));

        ConfigManager.getConfig().enabled = false;
        mc.moveTo("minecraft:plains");
        assertTrue(Main.banners(mc, 60).isEmpty());
        // The count stays at the single bell from the desert revisit.
        assertEquals(1, mc.sounds().size());
    }
}
