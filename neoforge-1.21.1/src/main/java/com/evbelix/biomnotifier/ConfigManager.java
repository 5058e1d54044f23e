/*
 * Loads, validates and writes a single JSON config at config/biomnotifier/config.json and keeps it
 * in one static ModConfigData shared by all callers. Every accessor calls ensureInitialized first,
 * so initialization happens lazily on first use if nobody calls initialize explicitly. Parse
 * failures replace the file with defaults, while other failures fall back to in-memory defaults.
 * Each successful save runs the registered listeners in registration order on the saving thread,
 * while the lock is still held.
 */
package com.evbelix.biomnotifier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfigManager {
    private static final Logger LOGGER = LogManager.getLogger("BiomeNotifier/ConfigManager");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static ModConfig.ModConfigData config;
    private static final Object configLock = new Object();
    /**
     * Being volatile lets the unlocked fast-path check in initialize see a finished initialization
     * from another thread.
     */
    private static volatile boolean initialized = false;
    private static Path configFilePath;
    /**
     * This flag stops re-entry when saveConfig, called during initialization, reaches
     * ensureInitialized before initialized has been set.
     */
    private static boolean initializationInProgress = false;

    private static final List<ConfigChangedCallback> CONFIG_LISTENERS = new ArrayList<>();

    @FunctionalInterface
    public interface ConfigChangedCallback {
        void onConfigChanged();
    }

    public static void initialize() {
        if (initialized || initializationInProgress)
            return;

        synchronized (configLock) {
            // The check is repeated under the lock, because another thread may have finished
            // initialization while this one was waiting.
            if (initialized)
                return;
            initializationInProgress = true;

            try {
                Path configDir = Paths.get("config", "biomnotifier");
                if (!Files.exists(configDir))
                    Files.createDirectories(configDir);

                configFilePath = configDir.resolve("config.json");

                if (Files.exists(configFilePath)) {
                    try {
                        String json = Files.readString(configFilePath);
                        config = GSON.fromJson(json, ModConfig.ModConfigData.class);
                        LOGGER.info("BiomeNotifier configuration loaded from: {}", configFilePath);

                        // Gson returns null for empty file content, and that case is treated the
                        // same as malformed JSON.
                        if (config == null)
                            throw new JsonSyntaxException("Config is null");

                        // The loaded values go through the config's own validate; any
                        // NullPointerException from it is also treated as a bad file.
                        config.validate();
                        LOGGER.debug("Config validation completed successfully");

                    } catch (JsonSyntaxException | NullPointerException e) {
                        LOGGER.error("Invalid JSON in config file, creating new config", e);
                        config = new ModConfig.ModConfigData();
                        // Overwrites the unreadable file with defaults.
                        saveConfig();
                    }
                } else {
                    config = new ModConfig.ModConfigData();
                    LOGGER.info("Created new default configuration for BiomeNotifier");
                    saveConfig();
                }

                initialized = true;
                LOGGER.info("BiomeNotifier configuration manager initialised successfully");

            } catch (Exception e) {
                // An I/O failure, such as being unable to create the directory, leaves memory-only
                // defaults and marks the manager initialized, so initialization is not retried.
                LOGGER.error("Failed to initialise BiomeNotifier configuration", e);
                config = new ModConfig.ModConfigData();
                initialized = true;
            } finally {
                initializationInProgress = false;
            }
        }
    }

    public static ModConfig.ModConfigData getConfig() {
        ensureInitialized();
        // Returns the shared instance itself, so changes made through it are written by the next
        // saveConfig.
        synchronized (configLock) {
            return config;
        }
    }

    public static void saveConfig() {
        ensureInitialized();
        synchronized (configLock) {
            try {
                config.validate();
                String json = GSON.toJson(config);
                Files.writeString(configFilePath, json);
                LOGGER.info("BiomeNotifier configuration saved to: {}", configFilePath);

                // Listeners fire only after the write succeeds. Each listener's exception is
                // logged on its own, so a failing listener doesn't stop the ones after it.
                for (ConfigChangedCallback cb : CONFIG_LISTENERS) {
                    try {
                        cb.onConfigChanged();
                    } catch (Exception ex) {
                        LOGGER.warn("Config listener threw", ex);
                    }
                }

            } catch (Exception e) {
                LOGGER.error("Failed to save BiomeNotifier configuration to: {}", configFilePath, e);
            }
        }
    }

    public static void resetToDefaults() {
        ensureInitialized();
        synchronized (configLock) {
            config = new ModConfig.ModConfigData();
            // saveConfig reacquires configLock on the same thread, which works because Java
            // monitors are reentrant.
            saveConfig();
            LOGGER.info("BiomeNotifier configuration reset to defaults");
        }
    }

    public static void registerConfigListener(ConfigChangedCallback listener) {
        CONFIG_LISTENERS.add(listener);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private static void ensureInitialized() {
        if (!initialized) {
            // Runs a full initialize, including file I/O, on whichever thread first touches the
            // config.
            LOGGER.warn("ConfigManager accessed before initialisation, attempting to initialise now\u2026");
            initialize();
        }
    }
}
