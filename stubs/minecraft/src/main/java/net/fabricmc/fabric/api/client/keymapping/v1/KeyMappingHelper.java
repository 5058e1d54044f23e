// Stand-in for the Fabric API key mapping helper (26.2 side).
package net.fabricmc.fabric.api.client.keymapping.v1;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    /** The mapping joins the game's mappings when it is made; the options load it after start. */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        return mapping;
    }

    public static InputConstants.Key getBoundKeyOf(KeyMapping mapping) {
        return mapping.getKey();
    }
}
