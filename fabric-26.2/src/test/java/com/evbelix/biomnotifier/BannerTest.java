/*
 * Checks a revisit banner configured for the top left, duration level 2, a 5-tick fade, half sound
 * volume and plains coloured #123456. The test walks into desert and back into plains, then checks
 * the second banner's frames, colour and bell. After the mod is disabled, a move must give neither
 * banner nor sound.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;

class BannerTest {
    @Test
    void revisitBannerFollowsTheConfigAndFades() throws Exception {
        Minecraft mc = Main.launch("config/biomnotifier/config.json",
            "{\"notificationPosition\":\"TOP_LEFT\",\"displayDurationLevel\":2,\"fadeDurationTicks\":5,"
                + "\"soundVolume\":0.5,\"biomeColors\":{\"plains\":\"#123456\"}}");
        mc.join("New World", null, List.of("minecraft:plains", "minecraft:desert"));
        mc.tick(20);
        mc.moveTo("minecraft:desert");
        // The desert banner is drawn out first, and the sound count is kept so the plains sound
        // can be found by index below.
        Main.banners(mc, 60);
        int sounds = mc.sounds().size();

        mc.moveTo("minecraft:plains");
        List<Drawn> shown = Main.banners(mc, 60);

        // 39 of 60 frames show the banner. The first and last both have alpha 51, which is 255 /
        // 5: one step of the 5-tick fade in and out.
        assertEquals(39, shown.size());
        Drawn middle = shown.get(20);
        assertEquals("Plains", middle.text());
        assertEquals(10, middle.x());
        assertEquals(20, middle.y());
        // Plains takes its configured #123456.
        assertEquals(0x123456, middle.rgb());
        assertEquals(255, middle.alpha());
        assertEquals(1f, middle.scale());
        assertEquals(51, shown.get(0).alpha());
        assertEquals(51, shown.get(38).alpha());
        // With soundVolume 0.5 the bell plays at 0.2.
        assertEquals(new Minecraft.PlayedSound("minecraft:block.note_block.bell", 0.2f, 1f), mc.sounds().get(sounds));

        // Disabled: no banner and no sound.
        ConfigManager.getConfig().enabled = false;
        sounds = mc.sounds().size();
        mc.moveTo("minecraft:desert");
        assertTrue(Main.banners(mc, 60).isEmpty());
        assertEquals(sounds, mc.sounds().size());
    }
}
