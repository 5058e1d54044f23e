// Stand-in for a sound instance (intermediary names).
package net.minecraft;

public record class_1109(class_3414 sound, float pitch, float volume) {
    /** A sound not tied to a place, at the given pitch and volume. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, pitch, volume);
    }
}
