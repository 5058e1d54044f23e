// Stand-in host helper shared by every launcher: readies a game directory for a run.
package net.fabricmc.loader.impl.game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class GameDirectory {
    private GameDirectory() {
    }

    /** Empties a game directory of the game's files, then writes the given ones (path, content, ...). */
    public static void prepare(Path dir, String... files) throws IOException {
        for (String name : new String[] {"config", "options.txt", "saves"}) {
            if (!Files.exists(dir.resolve(name))) continue;
            try (Stream<Path> paths = Files.walk(dir.resolve(name))) {
                for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(path);
            }
        }
        for (int i = 0; i < files.length; i += 2) {
            Files.createDirectories(dir.resolve(files[i]).getParent());
            Files.writeString(dir.resolve(files[i]), files[i + 1]);
        }
    }
}
