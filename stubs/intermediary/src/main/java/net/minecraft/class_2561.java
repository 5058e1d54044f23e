// Stand-in for a text component (intermediary names); translatable text resolves through the
// loaded language files and falls back to its key.
package net.minecraft;

public interface class_2561 {
    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    String string();

    class_2583 style();
}
