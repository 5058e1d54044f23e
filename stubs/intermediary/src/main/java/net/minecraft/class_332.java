// Stand-in for the drawing context (intermediary names): records each text drawn, with its
// position after the JOML pose, colour (a text's own style colour over the given one), scale and
// italic.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public record Drawn(String text, int x, int y, int color, float scale, boolean italic) {
        public int alpha() {
            return color >>> 24;
        }

        public int rgb() {
            return color & 0xFFFFFF;
        }
    }

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Drawn> drawn = new ArrayList<>();

    /** getMatrices */
    public Matrix3x2fStack method_51448() {
        return pose;
    }

    /** drawTextWithShadow */
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        class_2583 style = text.style();
        if (style.color() != null) color = (color & 0xFF000000) | style.color().rgb();
        drawn.add(new Drawn(text.string(), Math.round(at.x), Math.round(at.y), color, pose.m00(), style.italic() == Boolean.TRUE));
        return x + renderer.method_27525(text);
    }

    public List<Drawn> drawn() {
        return drawn;
    }
}
