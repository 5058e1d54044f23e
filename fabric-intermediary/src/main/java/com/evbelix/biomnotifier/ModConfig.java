/*
 * Builds a Cloth Config screen and holds the settings object that ConfigManager loads from and
 * saves to JSON with Gson. createConfigScreen takes the shared ModConfigData from ConfigManager
 * and binds one boolean toggle per category directly to its fields. Saving the screen calls
 * ConfigManager.saveConfig, which validates and writes that same instance. ModConfigData keeps a
 * biome color map that stays null until validate or getBiomeColor fills it with defaults.
 * getBiomeColor resolves full biome IDs against those bare-path keys, with fallbacks.
 */
package com.evbelix.biomnotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Configuration class for BiomeNotifier mod using Cloth Config API
 * Holds mod settings and builds the configuration screen
 */
public class ModConfig {
    /**
     * These are keys passed to class_2561.method_43471, so the shown labels come from the mod's
     * language resources rather than from these strings.
     */
    private static final String TITLE_CONFIG = "title.biomnotifier.config";
    private static final String CATEGORY_GENERAL = "category.biomnotifier.general";
    private static final String CATEGORY_APPEARANCE = "category.biomnotifier.appearance";
    private static final String CATEGORY_SOUND = "category.biomnotifier.sound";
    private static final String TOOLTIP_ENABLED = "tooltip.biomnotifier.enabled";
    private static final String TOOLTIP_ITALIC_TEXT = "tooltip.biomnotifier.italicText";
    private static final String TOOLTIP_ENABLE_SOUND = "tooltip.biomnotifier.enableSound";
    
    /**
     * Creates the configuration screen using Cloth Config API
     * @param parent The parent screen to return to when the config screen is closed
     * @return The configuration screen
     */
    public static class_437 createConfigScreen(class_437 parent) {
        // Ensure ConfigManager is initialized before accessing config
        ConfigManager.initialize();
        
        // Calling initialize first means the getConfig call below finds the manager ready and does
        // not log the early-access warning from ensureInitialized.
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471(TITLE_CONFIG))
            .setSavingRunnable(() -> ConfigManager.saveConfig());
            
        // Every save consumer below writes straight into the object returned by getConfig.
        // BiomeNotifierMod reads that same object on every tick, so new values apply at once, and
        // the saving runnable then persists them.
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        
        // Get configuration data through ConfigManager
        ModConfig.ModConfigData config = ConfigManager.getConfig();
        
        // Create categories for better organization
        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43471(CATEGORY_GENERAL));
        
        // General settings
        general.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("option." + BiomeNotifierMod.MOD_ID + ".enabled"),
                config.enabled)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471(TOOLTIP_ENABLED))
                .setSaveConsumer(newValue -> config.enabled = newValue)
                .build());
        
        // Create appearance category
        ConfigCategory appearance = builder.getOrCreateCategory(class_2561.method_43471(CATEGORY_APPEARANCE));
        
        // The default value of true given to the reset button matches the italicText field
        // initializer. Each toggle's default should be kept in step with its field.
        appearance.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("option." + BiomeNotifierMod.MOD_ID + ".italicText"),
                config.italicText)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471(TOOLTIP_ITALIC_TEXT))
                .setSaveConsumer(newValue -> config.italicText = newValue)
                .build());
        
        // Create sound category
        ConfigCategory sound = builder.getOrCreateCategory(class_2561.method_43471(CATEGORY_SOUND));
        
        sound.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("option." + BiomeNotifierMod.MOD_ID + ".enableSound"),
                config.enableSound)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471(TOOLTIP_ENABLE_SOUND))
                .setSaveConsumer(newValue -> config.enableSound = newValue)
                .build());
        
        // Biome colors are managed through JSON configuration only
        // Use config/biomnotifier/config.json to customize biome colors
        
        return builder.build();
    }
    
    // Configuration data class
    public static class ModConfigData {
        /**
         * Gson sets these fields from the JSON file. A field missing from the file keeps the
         * initializer value shown here.
         */
        public boolean enabled = true;
        /**
         * The only check on this value is in validate, which raises anything below 1 up to 1.
         */
        public int configVersion = 4;
        public boolean italicText = true;
        public boolean enableSound = true;
        /**
         * This map starts as null so that a loaded file can supply its own map. The defaults are
         * filled in only when the map is still null after loading.
         */
        public Map<String, String> biomeColors = null;
        
        // Ensure biomeColors map is initialized if null
        public void ensureBiomeColorsInitialized() {
            // Defaults are added only when the map is absent. A file holding an empty map keeps it
            // empty, so every biome then gets the #55FF55 fallback.
            if (biomeColors == null) {
                biomeColors = new HashMap<>();
                initializeDefaultColors();
            }
        }
        
        /**
         * Keys are bare biome paths with no namespace, and values are hex strings with a leading
         * '#'. BiomeNotifierMod strips the '#' and parses the rest as base-16 RGB. Some keys
         * repeat, such as "stony_shore" further down; a later put simply overwrites the earlier
         * one.
         */
        private void initializeDefaultColors() {
            // Overworld Biomes
            biomeColors.put("desert", "#eff29b");
            biomeColors.put("forest", "#228B22");
            biomeColors.put("jungle", "#228B22");
            biomeColors.put("dark_forest", "#228B22");
            biomeColors.put("bamboo_jungle", "#228B22");
            biomeColors.put("jungle_edge", "#228B22");
            biomeColors.put("savanna", "#ADB75C");
            biomeColors.put("savanna_plateau", "#ADB75C");
            biomeColors.put("plains", "#91B65D");
            biomeColors.put("sunflower_plains", "#91B65D");
            biomeColors.put("mountains", "#6E9651");
            biomeColors.put("gravelly_mountains", "#6E9651");
            biomeColors.put("snowy_mountains", "#6E9651");
            biomeColors.put("wooded_mountains", "#6E9651");
            biomeColors.put("ocean", "#1E90FF");
            biomeColors.put("river", "#1E90FF");
            biomeColors.put("warm_ocean", "#1E90FF");
            biomeColors.put("lukewarm_ocean", "#1E90FF");
            biomeColors.put("cold_ocean", "#1E90FF");
            biomeColors.put("deep_ocean", "#1E90FF");
            biomeColors.put("deep_lukewarm_ocean", "#1E90FF");
            biomeColors.put("deep_cold_ocean", "#1E90FF");
            biomeColors.put("deep_frozen_ocean", "#1E90FF");
            biomeColors.put("swamp", "#617B60");
            biomeColors.put("mangrove_swamp", "#617B60");
            biomeColors.put("snowy_plains", "#19e6ca");
            biomeColors.put("snowy_taiga", "#19e6ca");
            biomeColors.put("ice_spikes", "#19e6ca");
            biomeColors.put("snowy_beach", "#b2d6d4");
            biomeColors.put("frozen_river", "#b2d6d4");
            biomeColors.put("frozen_ocean", "#b2d6d4");
            biomeColors.put("badlands", "#C9644A");
            biomeColors.put("wooded_badlands", "#C9644A");
            biomeColors.put("eroded_badlands", "#C9644A");
            biomeColors.put("mushroom_fields", "#362d3a");
            biomeColors.put("cherry_grove", "#FCCBE7");
            biomeColors.put("pale_garden", "#E0D8C8");
            
            // Nether Biomes
            biomeColors.put("nether_wastes", "#FF5555");
            biomeColors.put("soul_sand_valley", "#422e24");
            biomeColors.put("basalt_deltas", "#555555");
            
            // End Biomes
            biomeColors.put("end_highlands", "#AA00FF");
            biomeColors.put("end_midlands", "#AA00FF");
            biomeColors.put("end_barrens", "#AA00FF");
            
            // Additional Overworld Biomes
            biomeColors.put("beach", "#FADE55");
            biomeColors.put("stone_shore", "#A2A284");
            biomeColors.put("birch_forest", "#307444");
            biomeColors.put("old_growth_birch_forest", "#307444");
            biomeColors.put("taiga", "#31554A");
            biomeColors.put("old_growth_pine_taiga", "#31554A");
            biomeColors.put("old_growth_spruce_taiga", "#31554A");
            biomeColors.put("flower_forest", "#2D8E49");
            biomeColors.put("meadow", "#26A291");
            biomeColors.put("grove", "#26A291");
            biomeColors.put("stony_shore", "#A2A284");
            biomeColors.put("windswept_hills", "#6E9651");
            biomeColors.put("windswept_gravelly_hills", "#6E9651");
            biomeColors.put("windswept_forest", "#6E9651");
            biomeColors.put("windswept_savanna", "#ADB75C");
            
            // Underground/Cave Biomes
            biomeColors.put("dripstone_caves", "#6E9651");
            biomeColors.put("lush_caves", "#26A291");
            biomeColors.put("deep_dark", "#0B0B0B");
            
            // End Biomes (additional)
            biomeColors.put("the_end", "#AA00FF");
            biomeColors.put("small_end_islands", "#AA00FF");
            
            // Nether Biomes (additional)
            biomeColors.put("crimson_forest", "#FF5555");
            biomeColors.put("warped_forest", "#00AAAA");
            
            // Legacy/Beta Biomes
            biomeColors.put("modified_jungle_edge", "#228B22");
            biomeColors.put("tall_birch_forest", "#307444");
            biomeColors.put("giant_tree_taiga", "#31554A");
            biomeColors.put("giant_spruce_taiga", "#31554A");
            biomeColors.put("shattered_savanna", "#ADB75C");
            biomeColors.put("shattered_savanna_plateau", "#ADB75C");
            biomeColors.put("modified_gravelly_mountains", "#6E9651");
            biomeColors.put("modified_wooded_badlands_plateau", "#C9644A");
            biomeColors.put("modified_badlands_plateau", "#C9644A");
        }
        
        // Default biome colors as "biome=color" entries
        public List<String> getDefaultBiomeColorsList() {
            List<String> list = new ArrayList<>();
            // A fresh instance is used so the list always shows the built-in defaults, whatever
            // this object's map currently holds.
            ModConfigData defaultConfig = new ModConfigData();
            defaultConfig.ensureBiomeColorsInitialized();
            // Entries follow HashMap iteration order, not the order they were inserted. Each entry
            // looks like "desert=#eff29b".
            for (Map.Entry<String, String> entry : defaultConfig.biomeColors.entrySet()) {
                list.add(entry.getKey() + "=" + entry.getValue());
            }
            return list;
        }
        
        /**
         * Lookup order is the exact ID, then the text after the first colon, then the ID with
         * every "minecraft:" removed. For example, "minecraft:desert" misses the exact match, then
         * the path "desert" gives "#eff29b". An unknown ID falls through to the green default.
         */
        public String getBiomeColor(String biomeId) {
            // Ensure biome colors are initialized before accessing
            ensureBiomeColorsInitialized();
            
            // Handle null or empty biome ID
            if (biomeId == null || biomeId.isEmpty()) {
                // The same green is the parse-failure default in BiomeNotifierMod, so null, empty,
                // unknown and malformed cases all look alike.
                return "#55FF55";
            }
            
            // Try exact match first
            String color = biomeColors.get(biomeId);
            if (color == null) {
                // Try without namespace prefix
                if (biomeId.contains(":")) {
                    // indexOf finds the first colon, so "a:b:c" is looked up as "b:c".
                    String path = biomeId.substring(biomeId.indexOf(':') + 1);
                    color = biomeColors.get(path);
                }
                if (color == null) {
                    // Try with the "minecraft:" prefix stripped
                    String cleanId = biomeId.replace("minecraft:", "");
                    color = biomeColors.get(cleanId);
                }
            }
            
            // Return found color or default green
            return color != null ? color : "#55FF55";
        }
        
        // Validation method to ensure all fields are properly initialized
        public void validate() {
            // Ensure config version is valid
            if (configVersion < 1) {
                // For example, a file with configVersion 0 or -3 is raised to 1 here.
                // ConfigManager runs validate right after loading and again before each save.
                configVersion = 1;
            }
            
            // Ensure biome colors are initialized
            ensureBiomeColorsInitialized();
        }
        
        // Reset to defaults with clean state
        public void resetToDefaults() {
            // Reset all fields to defaults
            enabled = true;
            italicText = true;
            enableSound = true;
            configVersion = 4;
            
            // Reset biome colors to clean state
            biomeColors = null;
            ensureBiomeColorsInitialized();
        }
    }
}
