// Stand-in for the text renderer (intermediary names): 6 pixels a character.
package net.minecraft;

public class class_327 {
    /** getWidth */
    public int method_27525(class_2561 text) {
        // Every character counts 6 here; the game sums each glyph's width.
        return text.string().length() * 6;
    }
}
