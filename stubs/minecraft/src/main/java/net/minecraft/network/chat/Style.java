// Stand-in for a text style: colour and italic.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null);

    private final TextColor color;
    private final Boolean italic;

    private Style(TextColor color, Boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    public TextColor getColor() {
        return color;
    }

    public boolean isItalic() {
        return italic == Boolean.TRUE;
    }

    public Style withColor(TextColor color) {
        return new Style(color, italic);
    }

    public Style withColor(ChatFormatting format) {
        return withColor(TextColor.fromRgb(format.getColor()));
    }

    public Style withItalic(Boolean italic) {
        return new Style(color, italic);
    }

    public Style applyFormat(ChatFormatting format) {
        // Every format other than ITALIC is taken as a colour here, while the game sets bold,
        // underline and the like as separate flags.
        return format == ChatFormatting.ITALIC ? withItalic(true) : withColor(format);
    }

    /** This style's set values over the given style's. */
    public Style applyTo(Style other) {
        return new Style(color != null ? color : other.color, italic != null ? italic : other.italic);
    }
}
