// Stand-in for the 26.2 drawing surface: records each text and fill, with its position after the
// pose, its colour, its scale and the scissor in force, for the host to read back.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    /** A text (text set) or a fill (text null, to x2/y2), in screen coordinates. */
    public record Drawn(String text, int x, int y, int x2, int y2, int color, float scale, boolean italic, int[] scissor) {
        public int alpha() {
            return color >>> 24;
        }

        public int rgb() {
            return color & 0xFFFFFF;
        }

        /** False when it is fully transparent, or the scissor in force cuts it away. */
        public boolean visible() {
            return alpha() > 0 && (scissor == null || (y >= scissor[1] && y < scissor[3]));
        }
    }

    private final List<Drawn> drawn = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public List<Drawn> drawn() {
        return drawn;
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        record(text, at.x, at.y, pose.m00(), color, Style.EMPTY);
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        record(text.getString(), at.x, at.y, pose.m00(), color, text.getStyle());
    }

    /** A text whose style colour, when set, replaces the colour's RGB. */
    void record(String text, float x, float y, float scale, int color, Style style) {
        if (style.getColor() != null) color = (color & 0xFF000000) | style.getColor().getValue();
        drawn.add(new Drawn(text, Math.round(x), Math.round(y), 0, 0, color, scale, style.isItalic(), scissors.peek()));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn(null, x1, y1, x2, y2, color, 1f, false, scissors.peek()));
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissors.push(new int[] {x1, y1, x2, y2});
    }

    public void disableScissor() {
        scissors.pop();
    }
}
