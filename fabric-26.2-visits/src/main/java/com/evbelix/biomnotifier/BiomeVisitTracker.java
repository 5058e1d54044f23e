package com.evbelix.biomnotifier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Persists which biome IDs have been seen for each world.
 * Data is stored as JSON at {@code config/biomnotifier/visited/<worldKey>.json}.
 */
public class BiomeVisitTracker {

    private static final Logger LOGGER = LogManager.getLogger("BiomeNotifier/VisitTracker");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type SET_TYPE = new TypeToken<HashSet<String>>() {}.getType();

    private static Set<String> visitedBiomes = null;
    private static String currentWorldKey = null;
    private static Path visitedDir = null;
    private static boolean dirty = false;

    // ── Lifecycle ────────────────────────────────────────────────────────────

    public static void initialize() {
        visitedDir = Paths.get("config", "biomnotifier", "visited");
    }

    /** Load visited biomes for a world identified by {@code worldKey}. */
    public static void loadWorld(String worldKey) {
        // Resets the directory on every load, so loading works even when initialize was never
        // called.
        initialize();
        // The key becomes a file name, so sanitizing keeps it to one flat name; "my world/1" turns
        // into "my_world_1".
        currentWorldKey = sanitize(worldKey);
        loadForKey(currentWorldKey);
    }

    /** Save any pending data and clear state (call on world unload / disconnect). */
    public static void unloadWorld() {
        saveIfDirty();
        visitedBiomes = null;
        currentWorldKey = null;
    }

    // ── Core API ─────────────────────────────────────────────────────────────

    /**
     * Returns {@code true} if {@code biomeId} has not yet been marked visited in
     * the current world. Returns {@code false} if no world is loaded.
     */
    public static boolean isFirstVisit(String biomeId) {
        // Also false when biomeId is already recorded, so callers cannot tell "no world" apart
        // from "seen before".
        return visitedBiomes != null && !visitedBiomes.contains(biomeId);
    }

    /** Mark {@code biomeId} as visited and persist to disk if it is new. */
    public static void markVisited(String biomeId) {
        if (visitedBiomes == null) return;
        // add returns false for a duplicate, which skips the disk write entirely.
        if (visitedBiomes.add(biomeId)) {
            dirty = true;
            // Every new biome rewrites the whole file straight away, so a crash loses at most the
            // entry being written.
            saveIfDirty();
        }
    }

    /** Returns a read-only view of the visited set for the current world. */
    public static Set<String> getVisitedBiomes() {
        // The view follows later changes to the set but cannot modify it.
        return visitedBiomes != null ? Collections.unmodifiableSet(visitedBiomes) : Collections.emptySet();
    }

    // ── Internal ─────────────────────────────────────────────────────────────

    private static void loadForKey(String key) {
        Path filePath = visitedDir.resolve(key + ".json");
        if (Files.exists(filePath)) {
            try {
                String json = Files.readString(filePath);
                Set<String> loaded = GSON.fromJson(json, SET_TYPE);
                // An empty or whitespace-only file parses to null; that case is treated as an
                // empty set.
                visitedBiomes = loaded != null ? loaded : new HashSet<>();
                LOGGER.info("Loaded {} visited biomes for '{}'", visitedBiomes.size(), key);
            } catch (Exception e) {
                LOGGER.error("Failed to load visited biomes for '{}', starting fresh", key, e);
                visitedBiomes = new HashSet<>();
            }
        } else {
            visitedBiomes = new HashSet<>();
            LOGGER.info("No visited-biomes file for '{}'; starting fresh", key);
        }
        // A fresh load matches disk (or has nothing worth writing), so no save is pending.
        dirty = false;
    }

    private static void saveIfDirty() {
        // Without a loaded world there is no target file, so the call is a no-op.
        if (!dirty || currentWorldKey == null || visitedBiomes == null) return;
        try {
            if (!Files.exists(visitedDir)) {
                Files.createDirectories(visitedDir);
            }
            Path filePath = visitedDir.resolve(currentWorldKey + ".json");
            Files.writeString(filePath, GSON.toJson(visitedBiomes));
            // dirty stays true when the write fails, so the next saveIfDirty call tries again.
            dirty = false;
            LOGGER.debug("Saved {} visited biomes for '{}'", visitedBiomes.size(), currentWorldKey);
        } catch (Exception e) {
            LOGGER.error("Failed to save visited biomes for '{}'", currentWorldKey, e);
        }
    }

    /** Replace every character outside letters, digits, '.', '_' and '-' with '_'. */
    private static String sanitize(String input) {
        return input.replaceAll("[^a-zA-Z0-9._-]", "_");
    }
}
