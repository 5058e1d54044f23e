/*
 * Loads the mod configuration from config/biomnotifier/config.json, creating and saving defaults
 * when the file is absent or its JSON cannot be parsed, and writes it back after validation. The
 * getConfig, saveConfig and resetToDefaults methods first call ensureInitialized, so the first
 * access starts loading if initialize has not run yet. Reads and replacements of config happen
 * under configLock. After each successful write, saveConfig notifies registered listeners.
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

/**
 * Loads, validates and saves the mod configuration.
 * Access to the config is guarded by a single lock; the initialized flag is
 * volatile for visibility across threads.
 */
public class ConfigManager {
    private static final Logger LOGGER = LogManager.getLogger("BiomeNotifier/ConfigManager");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    private static ModConfig.ModConfigData config;
    private static final Object configLock = new Object();
    private static volatile boolean initialized = false;
    private static Path configFilePath;
    /**
     * Guards against re-entry: during initialize, saveConfig calls ensureInitialized while
     * initialized is still false, and the lock is reentrant for the same thread, so without this
     * flag initialize would recurse without end.
     */
    private static boolean initializationInProgress = false;

    // Callback interface for config change notifications
    @FunctionalInterface
    public interface ConfigChangedCallback {
        void onConfigChanged();
    }

    private static final List<ConfigChangedCallback> listeners = new ArrayList<>();

    public static void initialize() {
        // Fast path without the lock; the check inside the lock is repeated because another thread
        // may have finished initialization while this one waited.
        if (initialized || initializationInProgress) return;
        synchronized (configLock) {
            if (initialized) return;
            initializationInProgress = true;

            try {
                Path configDir = Paths.get("config", "biomnotifier");

                if (!Files.exists(configDir)) {
                    Files.createDirectories(configDir);
                }

                configFilePath = configDir.resolve("config.json");

                if (!Files.exists(configFilePath)) {
                    config = new ModConfig.ModConfigData();
                    LOGGER.info("Created new default configuration for BiomeNotifier");
                    // Reached before initialized is set, which works only because
                    // initializationInProgress makes the nested initialize return at once.
                    saveConfig();
                } else {
                    try {
                        String json = Files.readString(configFilePath);
                        config = GSON.fromJson(json, ModConfig.ModConfigData.class);
                        LOGGER.info("BiomeNotifier configuration loaded from file: " + configFilePath);

                        // Gson yields null for an empty file; the exception thrown here is caught
                        // just below, so an empty file is replaced by defaults like malformed
                        // JSON.
                        if (config == null) {
                            throw new JsonSyntaxException("Config is null");
                        }

                        config.validate();
                        LOGGER.debug("Config validation completed successfully");

                    } catch (JsonSyntaxException | NullPointerException e) {
                        // Overwrites the bad file with a default config; failures other than these
                        // two exception types go to the outer handler instead.
                        LOGGER.error("Invalid JSON in config file, creating new config", e);
                        config = new ModConfig.ModConfigData();
                        saveConfig();
                    }
                }

                initialized = true;
                LOGGER.info("BiomeNotifier configuration manager initialized successfully");

            } catch (Exception e) {
                // Any other failure, such as being unable to create the directory or read the
                // file, still leaves defaults in memory and marks the manager initialized, so
                // later calls do not retry; nothing is written to disk on this path.
                LOGGER.error("Failed to initialize BiomeNotifier configuration", e);
                config = new ModConfig.ModConfigData();
                initialized = true;
            } finally {
                initializationInProgress = false;
            }
        }
    }

    /** Returns the current config, read under the config lock. */
    public static ModConfig.ModConfigData getConfig() {
        ensureInitialized();
        synchronized (configLock) {
            return config;
        }
    }

    /**
     * Validates and writes the config under the config lock, then notifies
     * registered listeners.
     */
    public static void saveConfig() {
        ensureInitialized();
        synchronized (configLock) {
            try {
                config.validate();
                String json = GSON.toJson(config);
                Files.writeString(configFilePath, json);
                LOGGER.info("BiomeNotifier configuration saved successfully to: " + configFilePath);

                List<ConfigChangedCallback> targets;
                // Iterating over a copy lets callbacks run without holding the listeners lock, so
                // a callback that registers another listener does not change the list being
                // walked.
                synchronized (listeners) {
                    targets = new ArrayList<>(listeners);
                }
                for (ConfigChangedCallback listener : targets) {
                    listener.onConfigChanged();
                }

            } catch (Exception e) {
                LOGGER.error("Failed to save BiomeNotifier configuration to: " + configFilePath, e);
            }
        }
    }

    public static void resetToDefaults() {
        ensureInitialized();
        synchronized (configLock) {
            // saveConfig takes configLock again; Java monitors are reentrant, so the nested lock
            // succeeds and the new defaults are validated, written and announced.
            config = new ModConfig.ModConfigData();
            saveConfig();
            LOGGER.info("BiomeNotifier configuration reset to defaults");
        }
    }

    public static void registerConfigListener(ConfigChangedCallback listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private static void ensureInitialized() {
        // initialized is volatile, so a thread that reads true here also sees the config set
        // before the flag was written.
        if (!initialized) {
            LOGGER.warn("ConfigManager accessed before initialization, attempting to initialize now...");
            initialize();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
