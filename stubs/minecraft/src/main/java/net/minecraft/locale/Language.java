// Stand-in for the game's language: the en_us.json of each loaded namespace, merged.
package net.minecraft.locale;

import java.util.Collection;
import java.util.Map;

import net.fabricmc.loader.impl.game.LanguageFiles;

public final class Language {
    private static Language instance = new Language(Map.of());

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static Language getInstance() {
        return instance;
    }

    /** Loads the language files of the given namespaces. */
    public static void load(Collection<String> namespaces) {
        instance = new Language(LanguageFiles.load(namespaces));
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }
}
