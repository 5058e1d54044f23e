// Stand-in for the window (intermediary names), 427x240 GUI pixels.
package net.minecraft;

public class class_1041 {
    /** getScaledWidth */
    public int method_4486() {
        // Fixed here; the game's value follows the window size and GUI scale.
        return 427;
    }

    /** getScaledHeight */
    public int method_4502() {
        return 240;
    }
}
