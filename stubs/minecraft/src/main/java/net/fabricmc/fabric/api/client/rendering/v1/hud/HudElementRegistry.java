// Stand-in for the Fabric API HUD registry: the elements attached, drawn in order each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    private HudElementRegistry() {
    }

    /**
     * Ignores the ids; Fabric draws it after that layer.
     */
    public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        ELEMENTS.add(element);
    }

    /** The host's frame: every attached element draws. */
    public static void render(GuiGraphicsExtractor graphics) {
        for (HudElement element : ELEMENTS) element.extractRenderState(graphics, DeltaTracker.ONE);
    }
}
