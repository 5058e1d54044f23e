package com.evbelix.biomnotifier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.LevelResource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Tracks the first time a player discovers each biome within a world.
 *
 * Persistence: JSON file per world at
 * {@code config/biomnotifier/visited/<worldKey>.json}
 * Format: { "minecraft:plains": { "firstSeenTimestamp": 1234567890, "x": 100,
 * "z": 200, "dimensionId": "minecraft:overworld" }, ...}
 *
 * World key:
 * - Single-player → the save-folder name (unique per save slot)
 * - Multiplayer → the server address
 */
public class BiomeVisitTracker {

    public static class VisitRecord {
        public long firstSeenTimestamp;
        public int x;
        public int z;
        public String dimensionId;

        public VisitRecord() {
        }

        public VisitRecord(long firstSeenTimestamp, int x, int z, String dimensionId) {
            this.firstSeenTimestamp = firstSeenTimestamp;
            this.x = x;
            this.z = z;
            this.dimensionId = dimensionId;
        }
    }

    private static final Logger LOGGER = LogManager.getLogger("BiomeNotifier/VisitTracker");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type MAP_TYPE = new TypeToken<HashMap<String, VisitRecord>>() {
    }.getType();

    /** Visited biome IDs for the current world */
    private static Map<String, VisitRecord> visitedBiomes = null;
    /** Sanitised key for the current world (filename-safe) */
    private static String currentWorldKey = null;
    /** Path to the directory that holds per-world JSON files */
    private static Path visitedDir = null;
    /** True if we have unsaved entries */
    private static boolean dirty = false;

    // ---- Public API -------------------------------------------------------

    public static void initialize() {
        visitedDir = Paths.get("config", "biomnotifier", "visited");
        LOGGER.info("BiomeVisitTracker initialised; visited dir: {}", visitedDir.toAbsolutePath());
    }

    /** Call when the player joins a world/server. */
    public static void onJoin(LocalPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        String key = deriveWorldKey(mc);
        // Sanitising the key makes it usable as a filename; a server address such as
        // "play.example:25565" becomes "play.example_25565".
        currentWorldKey = sanitize(key);
        loadForKey(currentWorldKey);
    }

    /** Call when the player leaves a world/server. */
    public static void onLeave() {
        saveIfDirty();
        visitedBiomes = null;
        currentWorldKey = null;
    }

    /** Call when the player joins a world/server whose key the caller has derived. */
    public static void loadWorld(String worldKey) {
        currentWorldKey = sanitize(worldKey);
        loadForKey(currentWorldKey);
    }

    /** Same as {@link #onLeave()}, under the name the Fabric 26.2 mod calls. */
    public static void unloadWorld() {
        onLeave();
    }

    /**
     * Returns {@code true} if the biome has NOT been visited yet in this world.
     */
    public static boolean isFirstVisit(String biomeId) {
        // Returns false while no world is loaded, so no discovery is reported and nothing is
        // recorded before onJoin.
        return visitedBiomes != null && !visitedBiomes.containsKey(biomeId);
    }

    /**
     * Marks a biome as visited and persists the change immediately.
     */
    public static void markVisited(String biomeId, int x, int z, String dimensionId) {
        if (visitedBiomes == null)
            return;
        // Only the first record is kept, so the first-seen timestamp and coordinates never get
        // overwritten.
        if (!visitedBiomes.containsKey(biomeId)) {
            visitedBiomes.put(biomeId, new VisitRecord(System.currentTimeMillis(), x, z, dimensionId));
            dirty = true;
            // Each new biome rewrites the whole file immediately, so a crash loses no discoveries.
            saveIfDirty();
        }
    }

    /** Returns an unmodifiable view of all visit records. */
    public static Map<String, VisitRecord> getVisitedBiomes() {
        return visitedBiomes != null ? Collections.unmodifiableMap(visitedBiomes) : Collections.emptyMap();
    }

    /** Returns the visit record for a given biome, or null if not yet visited. */
    public static VisitRecord getVisitRecord(String biomeId) {
        return visitedBiomes != null ? visitedBiomes.get(biomeId) : null;
    }

    /**
     * Returns the total number of registered biomes (from the client level registry
     * if available, otherwise 0).
     */
    public static int getTotalKnownBiomes(Minecraft mc) {
        if (mc.level == null)
            return 0;
        return mc.level.registryAccess()
                .registryOrThrow(Registries.BIOME)
                .size();
    }

    // ---- Internal helpers -------------------------------------------------

    private static void loadForKey(String key) {
        Path filePath = visitedDir.resolve(key + ".json");
        if (Files.exists(filePath)) {
            try {
                String json = Files.readString(filePath);

                // Legacy format detection: try parsing as JsonArray
                JsonElement root = GSON.fromJson(json, JsonElement.class);
                // A top-level JSON array holds plain biome ID strings; anything else is read as
                // the ID-to-record map.
                if (root != null && root.isJsonArray()) {
                    // It's the OLD format! Convert to Map
                    LOGGER.info("Migrating legacy visited-biomes file (array format) for '{}'", key);
                    visitedBiomes = new HashMap<>();
                    JsonArray arr = root.getAsJsonArray();
                    for (JsonElement el : arr) {
                        String biomeId = el.getAsString();
                        // No coordinates available in legacy, so use 0,0,unknown
                        // Set timestamp to 0 so we know it's a "re-synced" or unknown date discovery
                        visitedBiomes.put(biomeId, new VisitRecord(0, 0, 0, "unknown"));
                    }
                    dirty = true;
                    // currentWorldKey is set before loadForKey in onJoin, so this write goes to
                    // the same file that was read.
                    saveIfDirty(); // Immediately write back in the NEW format
                    LOGGER.info("Migrated {} biomes from legacy format for '{}'", visitedBiomes.size(), key);
                } else {
                    // Treat as NEW format (Map)
                    Map<String, VisitRecord> loaded = GSON.fromJson(root, MAP_TYPE);
                    // An empty file makes Gson return null, which is treated as no visits.
                    visitedBiomes = loaded != null ? loaded : new HashMap<>();
                    LOGGER.info("Loaded {} visited biomes for '{}'", visitedBiomes.size(), key);
                }
            } catch (Exception e) {
                LOGGER.error("Failed to load visited biomes for '{}', starting fresh", key, e);
                // A read or parse error starts an empty map; the old file is replaced on the next
                // discovery.
                visitedBiomes = new HashMap<>();
            }
        } else {
            visitedBiomes = new HashMap<>();
            LOGGER.info("No visited-biomes file for '{}'; starting fresh", key);
        }
        // Cleared last, so a migration write that failed still leaves dirty false and is not
        // retried until a new biome is added.
        dirty = false;
    }

    private static void saveIfDirty() {
        // Nothing is written when no world is loaded or nothing has changed since the last save.
        if (!dirty || currentWorldKey == null || visitedBiomes == null)
            return;
        try {
            if (!Files.exists(visitedDir)) {
                Files.createDirectories(visitedDir);
            }
            Path filePath = visitedDir.resolve(currentWorldKey + ".json");
            Files.writeString(filePath, GSON.toJson(visitedBiomes));
            dirty = false;
            LOGGER.debug("Saved {} visited biomes for '{}'", visitedBiomes.size(), currentWorldKey);
        } catch (Exception e) {
            LOGGER.error("Failed to save visited biomes for '{}'", currentWorldKey, e);
        }
    }

    /**
     * Derives a stable, world-unique key:
     * - For an integrated server: the world's save-folder name (e.g. "MyWorld")
     * so two worlds with the same display name never share visited data.
     * - For a dedicated server: the server IP/address stored in ServerData.
     */
    private static String deriveWorldKey(Minecraft mc) {
        // Both checks are needed because the integrated server can be absent while the flag is
        // still being set up.
        if (mc.hasSingleplayerServer() && mc.getSingleplayerServer() != null) {
            // The save-folder is found at <game-dir>/saves/<worldKey>
            // getWorldPath(ROOT).getFileName() gives us the raw folder name, which is
            // always unique per slot even if the player renamed the world.
            try {
                Path root = mc.getSingleplayerServer().getWorldPath(LevelResource.ROOT)
                        .toAbsolutePath().normalize();
                String folderName = root.getFileName().toString();
                if (!folderName.isEmpty()) {
                    LOGGER.debug("Singleplayer world key (folder): '{}'", folderName);
                    return folderName;
                }
            } catch (Exception e) {
                LOGGER.warn("Could not read save-folder name, falling back to level name", e);
            }
            // Last-resort fallback: level name (may not be unique but better than nothing)
            try {
                return mc.getSingleplayerServer().getWorldData().getLevelName();
            } catch (Exception ignored) {
            }
            // Every world that reaches this fallback shares one visit file, and so do servers with
            // no address under "multiplayer".
            return "singleplayer";
        }
        ServerData serverData = mc.getCurrentServer();
        if (serverData != null && serverData.ip != null && !serverData.ip.isEmpty()) {
            return serverData.ip;
        }
        return "multiplayer";
    }

    /** Removes characters that are unsafe in filenames, keeps alphanums, dots, underscores, hyphens. */
    private static String sanitize(String input) {
        // Any other character, spaces and colons included, becomes an underscore, so different
        // inputs can map to the same file.
        return input.replaceAll("[^a-zA-Z0-9._-]", "_");
    }
}
