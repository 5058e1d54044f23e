// Stand-in for the 1.21.1 pose stack, on a JOML matrix stack.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4fStack;

public class PoseStack {
    /**
     * Holds 15 pushes at most; Minecraft's stack grows freely.
     */
    private final Matrix4fStack matrix = new Matrix4fStack(16);

    public void pushPose() {
        matrix.pushMatrix();
    }

    public void popPose() {
        matrix.popMatrix();
    }

    public void translate(float x, float y, float z) {
        matrix.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        matrix.scale(x, y, z);
    }

    public Matrix4fStack matrix() {
        return matrix;
    }
}
