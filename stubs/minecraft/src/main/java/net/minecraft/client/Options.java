// Stand-in for the game options: the key mappings, read from and written to options.txt in the
// game directory as "key_NAME:KEY".
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Options {
    public final KeyMapping[] keyMappings;
    private final Path file;

    public Options(Path gameDirectory) {
        this.keyMappings = KeyMapping.all().toArray(new KeyMapping[0]);
        this.file = gameDirectory.resolve("options.txt");
        load();
    }

    private void load() {
        if (!Files.exists(file)) return;
        try {
            for (String line : Files.readAllLines(file)) {
                int colon = line.indexOf(':');
                if (!line.startsWith("key_") || colon < 0) continue;
                String name = line.substring(4, colon);
                for (KeyMapping mapping : keyMappings) {
                    if (mapping.getName().equals(name)) mapping.setKey(InputConstants.getKey(line.substring(colon + 1)));
                }
            }
        } catch (IOException e) {
            // A read error throws, unlike Minecraft, which logs a failed options load and goes on.
            throw new UncheckedIOException(e);
        }
        KeyMapping.resetMapping();
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        // Only key bindings are written, unlike Minecraft's full options file.
        for (KeyMapping mapping : keyMappings) lines.add("key_" + mapping.getName() + ":" + mapping.getKey().getName());
        try {
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
