// Stand-in for the 1.21.1 drawing surface: draws through its pose stack onto the same record as
// GuiGraphicsExtractor. As in 1.21.1, a colour with no alpha bits is drawn opaque.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.joml.Vector3f;

public class GuiGraphics {
    private final GuiGraphicsExtractor surface;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(GuiGraphicsExtractor surface) {
        this.surface = surface;
    }

    public GuiGraphicsExtractor surface() {
        return surface;
    }

    public PoseStack pose() {
        return pose;
    }

    private int draw(Font font, String text, Style style, int x, int y, int color) {
        Vector3f at = pose.matrix().transformPosition(x, y, 0, new Vector3f());
        surface.record(text, at.x, at.y, pose.matrix().m00(), (color & 0xFC000000) == 0 ? color | 0xFF000000 : color, style);
        return x + font.width(text);
    }

    /**
     * shadow is ignored and no shadow copy is drawn, unlike Minecraft.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return draw(font, text, Style.EMPTY, x, y, color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return draw(font, text.getString(), text.getStyle(), x, y, color);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    /**
     * Fills skip the pose transform, which Minecraft applies to them as to text.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        surface.fill(x1, y1, x2, y2, color);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        surface.enableScissor(x1, y1, x2, y2);
    }

    public void disableScissor() {
        surface.disableScissor();
    }
}
