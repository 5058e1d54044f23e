/*
 * Checks a revisit banner with desert seeded as visited. Its text, colour, italics, top-right
 * place, slide-in and sound are compared. After the mod is disabled, a later move must show
 * nothing and play nothing.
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
    void revisitBannerIsTranslatedStyledPlacedAndSlidesIn() throws Exception {
        Minecraft mc = Main.launch("config/biomnotifier/config.json",
            "{\"italicText\":true,\"notificationPosition\":\"TOP_RIGHT\",\"displayDurationLevel\":2,\"soundVolume\":0.5,"
                + "\"biomeColors\":{\"desert\":\"#123456\"}}",
            "config/biomnotifier/visited/New_World.json", "{\"minecraft:desert\":{}}");
        mc.join("New World", null, List.of("minecraft:plains", "minecraft:desert"));
        mc.tick(20);
        mc.moveTo("minecraft:desert");
        List<Drawn> shown = Main.banners(mc, 60);

        // 39 of the 60 captured frames carry the banner, with frame 20 at full alpha.
        assertEquals(39, shown.size());
        Drawn middle = shown.get(20);
        assertEquals("Desert", middle.text());
        assertEquals(0x123456, middle.rgb());
        assertTrue(middle.italic());
        // The expected x works out to 381 (427 - 36 - 10).
        assertEquals(427 - 6 * 6 - 10, middle.x());
        assertEquals(12, middle.y());
        assertEquals(255, middle.alpha());
        // Eased in from below: 1 tick of 10 gives 19% of full alpha, 9.7 px lower.
        assertEquals(48, shown.get(0).alpha());
        assertEquals(22, shown.get(0).y());
        // Here the revisit plays ui.toast.in at soundVolume 0.5.
        assertEquals(new Minecraft.PlayedSound("minecraft:ui.toast.in", 0.5f, 1f), mc.sounds().get(0));

        ConfigManager.getConfig().enabled = false;
        mc.moveTo("minecraft:plains");
        assertTrue(Main.banners(mc, 60).isEmpty());
        assertEquals(1, mc.sounds().size());
    }
}
