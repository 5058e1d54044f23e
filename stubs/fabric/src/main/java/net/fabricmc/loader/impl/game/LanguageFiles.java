// Stand-in host helper shared by both game stand-ins: reads the language files of the loaded
// namespaces.
package net.fabricmc.loader.impl.game;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LanguageFiles {
    private LanguageFiles() {
    }

    /** assets/NAMESPACE/lang/en_us.json from every class path root, for each namespace, merged. */
    public static Map<String, String> load(Collection<String> namespaces) {
        Map<String, String> entries = new HashMap<>();
        try {
            for (String namespace : namespaces) {
                // Only en_us is read here; Minecraft loads en_us and then lays the selected
                // language over it.
                for (URL url : Collections.list(LanguageFiles.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            entries.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return entries;
    }
}
