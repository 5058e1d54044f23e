// Stand-in for the sound events the intermediary-names mod plays; named here by its field.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14561 = new class_3414("minecraft:field_14561");

    private class_3417() {
    }
}
