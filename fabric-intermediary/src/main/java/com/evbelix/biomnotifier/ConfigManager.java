package com.evbelix.biomnotifier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Configuration manager for BiomeNotifier
 * Handles loading, saving, and management of mod configuration
 */
public class ConfigManager {
    /**
     * Separate logger name so config messages can be filtered apart from the main mod's.
     */
    private static final Logger LOGGER = LogManager.getLogger("BiomeNotifier/ConfigManager");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    // Current configuration instance
    private static ModConfig.ModConfigData config;
    
    // Thread safety for config access
    private static final Object configLock = new Object();
    
    // Initialization flag
    private static volatile boolean initialized = false;
    
    // Configuration file path
    private static Path configFilePath;
    
    // Flag to prevent re-entrant initialization
    private static boolean initializationInProgress = false;
    
    // Configuration change event
    public static final Event<ConfigChangedCallback> CONFIG_CHANGED = EventFactory.createArrayBacked(
        ConfigChangedCallback.class,
        listeners -> () -> {
            // The array-backed invoker calls the listeners in the order they were registered. An
            // exception from one stops the rest.
            for (ConfigChangedCallback listener : listeners) {
                listener.onConfigChanged();
            }
        }
    );
    
    /**
     * Functional interface for configuration change callbacks
     */
    @FunctionalInterface
    public interface ConfigChangedCallback {
        void onConfigChanged();
    }
    
    /**
     * Initialize the configuration manager
     * Must be called before accessing the config
     */
    public static void initialize() {
        // initializationInProgress stops re-entry from this thread. saveConfig calls
        // ensureInitialized while initialized is still false, and without this flag it would
        // recurse back in.
        if (initialized || initializationInProgress) {
            return;
        }
        
        synchronized (configLock) {
            // The lock is reentrant, so the in-progress flag above, not this check, is what ends
            // the nested call from saveConfig.
            if (initialized) {
                return;
            }
            
            initializationInProgress = true;
            
            // Every path through this block leaves config non-null and initialized true, even when
            // the directory or file cannot be created.
            try {
                // Config directory relative to the working directory
                Path configDir = Paths.get("config", "biomnotifier");
                // The path is relative to the process working directory, not to any directory
                // supplied by the loader.
                if (!Files.exists(configDir)) {
                    Files.createDirectories(configDir);
                }
                
                // configFilePath is set before any saveConfig call, because saveConfig writes to
                // this path.
                configFilePath = configDir.resolve("config.json");
                
                
                if (Files.exists(configFilePath)) {
                    // Load existing config from file
                    try {
                        String json = Files.readString(configFilePath);
                        // Fields missing from the JSON keep the defaults from the ModConfigData
                        // field initialisers.
                        config = GSON.fromJson(json, ModConfig.ModConfigData.class);
                        LOGGER.info("BiomeNotifier configuration loaded from file: " + configFilePath);
                        
                        // Ensure config is not null before validation
                        if (config == null) {
                            // An empty file makes Gson return null. This turns it into the same
                            // reset-to-defaults path as malformed JSON.
                            throw new JsonSyntaxException("Config is null");
                        }
                        
                        // Validate loaded config immediately
                        config.validate();
                        LOGGER.debug("Config validation completed successfully");
                        
                    } catch (JsonSyntaxException | NullPointerException e) {
                        // Reset to defaults if invalid JSON
                        LOGGER.error("Invalid JSON in config file, creating new config", e);
                        // The bad file is overwritten with defaults, so the invalid content is not
                        // kept.
                        config = new ModConfig.ModConfigData();
                        
                        saveConfig();
                    }
                } else {
                    // Create new default config
                    config = new ModConfig.ModConfigData();
                    LOGGER.info("Created new default configuration for BiomeNotifier");
                    
                    saveConfig();
                }
                
                // Only this path and the catch below set initialized; the flag is volatile so the
                // unsynchronized check in ensureInitialized sees it.
                initialized = true;
                LOGGER.info("BiomeNotifier configuration manager initialized successfully");
                
            } catch (Exception e) {
                // Any I/O error ends here with in-memory defaults. Nothing is written, and later
                // saves may fail and only log.
                LOGGER.error("Failed to initialize BiomeNotifier configuration", e);
                config = new ModConfig.ModConfigData();
                initialized = true;
            } finally {
                initializationInProgress = false;
            }
        }
    }
    
    /**
     * Get the current configuration instance
     * @return Current configuration data
     */
    public static ModConfig.ModConfigData getConfig() {
        // The lock only guards the reference read. Callers then change the returned object's
        // fields without holding it.
        ensureInitialized();
        synchronized (configLock) {
            return config;
        }
    }
    
    /**
     * Save the current configuration to file
     * Automatically handles thread safety and error recovery
     */
    public static void saveConfig() {
        ensureInitialized();
        synchronized (configLock) {
            // A failed write is logged and swallowed, so callers cannot tell a save failed, and
            // listeners are not notified.
            try {
                // Validate before saving
                config.validate();
                
                // validate runs first so a null biomeColors is filled in and written out instead
                // of being saved as null.
                String json = GSON.toJson(config);
                Files.writeString(configFilePath, json);
                LOGGER.info("BiomeNotifier configuration saved successfully to: " + configFilePath);
                
                // Notify listeners of config change
                CONFIG_CHANGED.invoker().onConfigChanged();
                
            } catch (Exception e) {
                LOGGER.error("Failed to save BiomeNotifier configuration to: " + configFilePath, e);
            }
        }
    }
    
    /**
     * Reset configuration to defaults and save
     * Useful for troubleshooting or fresh start
     */
    public static void resetToDefaults() {
        // saveConfig takes the same lock again, which works because Java monitors are reentrant.
        ensureInitialized();
        synchronized (configLock) {
            // Create completely new config instance
            config = new ModConfig.ModConfigData();
            
            // Save the fresh defaults
            saveConfig();
            // This reset replaces the object, so anyone still holding the old instance from
            // getConfig keeps the old values.
            LOGGER.info("BiomeNotifier configuration reset to defaults");
        }
    }
    
    /**
     * Register a configuration change listener
     * @param listener Callback to execute when config changes
     */
    public static void registerConfigListener(ConfigChangedCallback listener) {
        CONFIG_CHANGED.register(listener);
    }
    
    /**
     * Ensure the configuration manager is initialized
     */
    private static void ensureInitialized() {
        // This lazily initializes on first access, so getConfig works even if called before the
        // mod initializer.
        if (!initialized) {
            LOGGER.warn("ConfigManager accessed before initialization, attempting to initialize now...");
            initialize();
        }
    }
    
    /**
     * Check if the configuration manager is properly initialized
     * @return true if initialized, false otherwise
     */
    public static boolean isInitialized() {
        // Also true after a failed initialization that fell back to in-memory defaults.
        return initialized;
    }
}
