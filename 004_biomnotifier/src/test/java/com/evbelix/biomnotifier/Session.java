package com.evbelix.biomnotifier;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/** Starts the game in a clean game directory holding the given files, as the player's loader would. */
final class Session {
    static final Path DIR = Paths.get("").toAbsolutePath();

    private Session() {
    }

    /** Files as path, content, path, content... */
    static Minecraft start(String... files) throws IOException {
        Main.prepare(DIR, files);
        return KnotClient.launch(DIR);
    }

    static String read(String file) throws IOException {
        return Files.readString(DIR.resolve(file));
    }
}
