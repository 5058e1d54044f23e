// Stand-in for a mutable text component (intermediary names).
package net.minecraft;

import java.util.Collection;
import java.util.Map;

import net.fabricmc.loader.impl.game.LanguageFiles;

public class class_5250 implements class_2561 {
    private static Map<String, String> language = Map.of();

    private final String text;
    private final boolean translatable;
    private class_2583 style = class_2583.field_24360;

    class_5250(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    static void loadLanguage(Collection<String> namespaces) {
        language = LanguageFiles.load(namespaces);
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public String string() {
        return translatable ? language.getOrDefault(text, text) : text;
    }

    @Override
    public class_2583 style() {
        return style;
    }
}
