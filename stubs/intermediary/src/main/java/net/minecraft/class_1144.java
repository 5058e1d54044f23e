// Stand-in for the sound manager (intermediary names): records each sound played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final List<class_1109> played = new ArrayList<>();

    /** play */
    public void method_4873(class_1109 sound) {
        played.add(sound);
    }

    public List<class_1109> played() {
        return played;
    }
}
