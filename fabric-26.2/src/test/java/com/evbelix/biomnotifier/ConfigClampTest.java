/*
 * Loading out-of-range values must clamp them. Duration level 0 rises to 1, a 50-tick fade drops
 * to 30, a negative volume becomes 0 and a null position becomes TOP_CENTER.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;

class ConfigClampTest {
    @Test
    void outOfRangeValuesAreClampedOnLoad() throws Exception {
        Main.launch("config/biomnotifier/config.json",
            "{\"displayDurationLevel\":0,\"fadeDurationTicks\":50,\"soundVolume\":-0.2,\"notificationPosition\":null}");
        ModConfig.ModConfigData config = ConfigManager.getConfig();
        assertEquals(1, config.displayDurationLevel);
        assertEquals(30, config.fadeDurationTicks);
        assertEquals(0f, config.soundVolume);
        assertEquals(ModConfig.NotificationPosition.TOP_CENTER, config.notificationPosition);
    }
}
