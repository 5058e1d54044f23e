/*
 * Checks the banner's text, colour, italic flag, position and fade. Turning sound off must keep
 * the banner but play nothing. A rejoin must let the old player object be collected, and disabling
 * the mod must hide banners.
 */
package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.ref.WeakReference;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_310;
import net.minecraft.class_332.Drawn;
import net.minecraft.class_746;

class BannerTest {
    @Test
    void bannerIsTranslatedColouredCentredAndFades() throws Exception {
        class_310 client = KnotClient.launch("config/biomnotifier/config.json", "{\"italicText\":false,\"biomeColors\":{\"desert\":\"#123456\"}}");
        client.join(List.of("minecraft:plains", "minecraft:desert", "minecraft:forest"));
        client.tick(20);
        client.moveTo("minecraft:desert");
        List<Drawn> shown = KnotClient.banners(client, 120);

        // 79 of 120 frames show the banner. First and last are at alpha 25, which is 255 / 10
        // truncated.
        assertEquals(79, shown.size());
        Drawn middle = shown.get(40);
        assertEquals("Desert", middle.text());
        assertEquals(0x123456, middle.rgb());
        assertFalse(middle.italic());
        assertEquals(196, middle.x());
        assertEquals(60, middle.y());
        assertEquals(255, middle.alpha());
        assertEquals(25, shown.get(0).alpha());
        assertEquals(25, shown.get(78).alpha());
        // Only the desert change has made a sound so far.
        assertEquals(1, client.method_1483().played().size());

        ConfigManager.getConfig().enableSound = false;
        client.moveTo("minecraft:forest");
        assertEquals(79, KnotClient.banners(client, 120).size());
        // With enableSound false the forest banner still runs its full 79 frames, but the sound
        // count stays at 1.
        assertEquals(1, client.method_1483().played().size());

        // A rejoin brings a new player object; the one before it is let go.
        WeakReference<class_746> before = new WeakReference<>(client.field_1724);
        client.join(List.of("minecraft:forest", "minecraft:plains"));
        client.tick(20);
        // Collection is requested up to 20 times, stopping once the reference clears, because one
        // System.gc call need not collect it.
        for (int i = 0; i < 20 && before.get() != null; i++) System.gc();
        assertNull(before.get());

        ConfigManager.getConfig().enabled = false;
        client.moveTo("minecraft:plains");
        assertTrue(KnotClient.banners(client, 120).isEmpty());
    }
}
