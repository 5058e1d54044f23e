// Stand-in for a text style (intermediary names): colour and italic.
package net.minecraft;

public record class_2583(class_5251 color, Boolean italic) {
    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, null);

    /** withColor */
    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, italic);
    }

    /** withItalic */
    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, italic);
    }
}
