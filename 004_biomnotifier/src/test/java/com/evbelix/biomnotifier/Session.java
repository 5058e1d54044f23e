package com.evbelix.biomnotifier;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;

/** Starts the game in a clean game directory holding the given files, as the player's loader would. */
final class Session {
    static final Path DIR = Paths.get("").toAbsolutePath();

    private Session() {
    }

    /** Files as path, content, path, content... */
    static Minecraft start(String... files) throws IOException {
        for (String name : new String[] {"config", "options.txt", "saves"}) {
            if (!Files.exists(DIR.resolve(name))) continue;
            try (Stream<Path> paths = Files.walk(DIR.resolve(name))) {
                for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(path);
            }
        }
        for (int i = 0; i < files.length; i += 2) {
            Files.createDirectories(DIR.resolve(files[i]).getParent());
            Files.writeString(DIR.resolve(files[i]), files[i + 1]);
        }
        return KnotClient.launch(DIR);
    }

    /** The banner (the last text drawn on the HUD) of each of the next ticks, null where none. */
    static List<Drawn> banners(Minecraft mc, int ticks) {
        List<Drawn> banners = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            mc.tick();
            List<Drawn> frame = mc.render();
            Drawn last = frame.isEmpty() ? null : frame.get(frame.size() - 1);
            banners.add(last != null && last.text() != null ? last : null);
        }
        return banners;
    }

    static List<Drawn> shown(List<Drawn> banners) {
        return banners.stream().filter(b -> b != null).collect(Collectors.toList());
    }

    /** The visible texts of the current frame. */
    static List<String> texts(Minecraft mc) {
        return mc.render().stream().filter(d -> d.text() != null && d.visible()).map(Drawn::text).collect(Collectors.toList());
    }

    static String read(String file) throws IOException {
        return Files.readString(DIR.resolve(file));
    }
}
