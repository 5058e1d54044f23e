// Stand-in for the client's player (intermediary names): a position.
package net.minecraft;

public class class_746 {
    class_2338 position = new class_2338(0, 64, 0);

    /** getBlockPos */
    public class_2338 method_24515() {
        return position;
    }

    /** isAlive */
    public boolean method_5805() {
        return true;
    }
}
