// Stand-in for the game window, at the default 854x480 with GUI scale 2.
package com.mojang.blaze3d.platform;

public final class Window {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    public int getGuiScaledWidth() {
        return GUI_WIDTH;
    }

    public int getGuiScaledHeight() {
        return GUI_HEIGHT;
    }
}
