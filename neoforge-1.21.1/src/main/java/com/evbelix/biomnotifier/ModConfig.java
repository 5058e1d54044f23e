/*
 * Holds the mod's user settings as one mutable object with public fields, default values, clamping
 * rules and a biome-to-color table. Callers read and write the nested data class directly. Its
 * color map starts out null and is filled with built-in entries the first time
 * ensureBiomeColorsInitialized runs; getBiomeColor, validate and resetToDefaults all call it
 * before touching the map. validate pulls the numeric fields back into fixed ranges and repairs a
 * null position, while resetToDefaults overwrites every field and rebuilds the color table from
 * scratch.
 */
package com.evbelix.biomnotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration object for the Biome Notifier mod.
 */
public class ModConfig {

    /**
     * Three top-edge anchors for the notification; TOP_CENTER is the default in the field
     * initializer, in validate's null repair and in resetToDefaults.
     */
    public enum NotificationPosition {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT
    }

    public static class ModConfigData {
        public boolean enabled = true;
        /**
         * validate only raises values below 1 up to 1 and never lowers a larger value.
         */
        public int configVersion = 5;
        public boolean italicText = false;
        /**
         * Seconds on screen, kept within 1..10 by validate; getDisplayDurationTicks converts it to
         * ticks.
         */
        public int displayDurationLevel = 4;
        /**
         * Kept within 5..30 by validate.
         */
        public int fadeDurationTicks = 10;
        public NotificationPosition notificationPosition = NotificationPosition.TOP_CENTER;
        public boolean enableSound = true;
        /**
         * Volume factor, clamped to 0.0..1.0 by validate.
         */
        public float soundVolume = 1.0f;

        /**
         * Mapping of Biome IDs to hexadecimal color codes (e.g., "#FF0000").
         * initialized lazily within methods.
         */
        public Map<String, String> biomeColors = null;

        /**
         * Converts the displayDurationLevel (1-10, in seconds) into ticks.
         */
        public int getDisplayDurationTicks() {
            // Multiplies by 20 ticks per second, so the default level 4 gives 80 ticks and the
            // maximum 10 gives 200. Nothing is clamped here, so a level outside 1..10 passes
            // through unchanged unless validate ran first.
            return displayDurationLevel * 20;
        }

        /**
         * Helper to ensure biomeColors map is initialized before use.
         */
        public void ensureBiomeColorsInitialized() {
            // Only the first call builds the map, and later calls leave any edited entries alone.
            // Setting the field back to null makes the next call rebuild the defaults, which is
            // how resetToDefaults discards custom colors.
            if (biomeColors == null) {
                biomeColors = new HashMap<>();
                initializeDefaultColors();
            }
        }

        /**
         * Called only from ensureBiomeColorsInitialized, right after the empty map is created.
         * Keys carry no namespace, so an id such as "minecraft:desert" only finds its entry
         * through the namespace stripping in getBiomeColor. Many keys share one color value, so
         * changing a group means changing each of its lines.
         */
        private void initializeDefaultColors() {
            // Desert biomes - yellow
            biomeColors.put("desert", "#eff29b");

            // Forest biomes - green
            biomeColors.put("forest", "#228B22");
            biomeColors.put("jungle", "#228B22");
            biomeColors.put("dark_forest", "#228B22");
            biomeColors.put("bamboo_jungle", "#228B22");
            biomeColors.put("jungle_edge", "#228B22");

            // Savanna biomes
            biomeColors.put("savanna", "#ADB75C");
            biomeColors.put("savanna_plateau", "#ADB75C");

            // Plains - green
            biomeColors.put("plains", "#91B65D");
            biomeColors.put("sunflower_plains", "#91B65D");

            // Mountains
            biomeColors.put("mountains", "#6E9651");
            biomeColors.put("gravelly_mountains", "#6E9651");
            biomeColors.put("snowy_mountains", "#6E9651");
            biomeColors.put("wooded_mountains", "#6E9651");

            // Ocean biomes - blue
            biomeColors.put("ocean", "#1E90FF");
            biomeColors.put("river", "#1E90FF");
            biomeColors.put("warm_ocean", "#1E90FF");
            biomeColors.put("lukewarm_ocean", "#1E90FF");
            biomeColors.put("cold_ocean", "#1E90FF");
            biomeColors.put("deep_ocean", "#1E90FF");
            biomeColors.put("deep_lukewarm_ocean", "#1E90FF");
            biomeColors.put("deep_cold_ocean", "#1E90FF");
            biomeColors.put("deep_frozen_ocean", "#1E90FF");

            // Swamp biomes - dark green
            biomeColors.put("swamp", "#617B60");
            biomeColors.put("mangrove_swamp", "#617B60");

            // Snow biomes - cyan
            biomeColors.put("snowy_plains", "#19e6ca");
            biomeColors.put("snowy_taiga", "#19e6ca");
            biomeColors.put("ice_spikes", "#19e6ca");

            // Snowy beaches - light cyan
            biomeColors.put("snowy_beach", "#b2d6d4");
            biomeColors.put("frozen_river", "#b2d6d4");
            biomeColors.put("frozen_ocean", "#b2d6d4");

            // Badlands - red/brown
            biomeColors.put("badlands", "#C9644A");
            biomeColors.put("wooded_badlands", "#C9644A");
            biomeColors.put("eroded_badlands", "#C9644A");

            // Mushroom fields
            biomeColors.put("mushroom_fields", "#362d3a");

            // Cherry grove / pale garden
            biomeColors.put("cherry_grove", "#FCCBE7");
            biomeColors.put("pale_garden", "#E0D8C8");

            // Nether biomes - red/dark (differentiated)
            biomeColors.put("nether_wastes", "#FF5555");
            biomeColors.put("soul_sand_valley", "#422e24");
            biomeColors.put("basalt_deltas", "#555555");

            // End biomes - purple
            biomeColors.put("end_highlands", "#AA00FF");
            biomeColors.put("end_midlands", "#AA00FF");
            biomeColors.put("end_barrens", "#AA00FF");

            // Beach biomes
            biomeColors.put("beach", "#FADE55");
            biomeColors.put("stone_shore", "#A2A284");

            // Forest variants
            biomeColors.put("birch_forest", "#307444");
            biomeColors.put("old_growth_birch_forest", "#307444");
            biomeColors.put("taiga", "#31554A");
            biomeColors.put("old_growth_pine_taiga", "#31554A");
            biomeColors.put("old_growth_spruce_taiga", "#31554A");
            biomeColors.put("flower_forest", "#2D8E49");

            // Meadows / Groves
            biomeColors.put("meadow", "#26A291");
            biomeColors.put("grove", "#26A291");

            // Stony biomes
            biomeColors.put("stony_shore", "#A2A284");
            // The windswept keys reuse the mountain and savanna colors above instead of having
            // colors of their own.
            biomeColors.put("windswept_hills", "#6E9651");
            biomeColors.put("windswept_gravelly_hills", "#6E9651");
            biomeColors.put("windswept_forest", "#6E9651");
            biomeColors.put("windswept_savanna", "#ADB75C");

            // Caves
            biomeColors.put("dripstone_caves", "#6E9651");
            biomeColors.put("lush_caves", "#26A291");
            biomeColors.put("deep_dark", "#0B0B0B");

            // Extra biomes
            biomeColors.put("the_end", "#AA00FF");
            biomeColors.put("small_end_islands", "#AA00FF");
            biomeColors.put("crimson_forest", "#FF5555");
            biomeColors.put("warped_forest", "#00AAAA");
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

        /**
         * Tries three lookups and returns the first hit: the id as given, then the part after the
         * first colon, then the id with every "minecraft:" removed. A null or empty id, or one
         * that misses all three, gets the fallback color. Example: "minecraft:plains" misses the
         * exact lookup and matches "plains" in the second step; "mymod:desert" also matches
         * "desert" there, because any namespace is dropped.
         */
        public String getBiomeColor(String biomeId) {
            ensureBiomeColorsInitialized();

            if (biomeId == null || biomeId.isEmpty()) {
                return "#55FF55";
            }

            // Try exact match
            String color = biomeColors.get(biomeId);
            if (color != null)
                return color;

            // Try ignoring namespace if present
            if (biomeId.contains(":")) {
                // indexOf finds the first colon, so "a:b:c" is looked up as "b:c".
                String simpleId = biomeId.substring(biomeId.indexOf(':') + 1);
                color = biomeColors.get(simpleId);
                if (color != null)
                    return color;
            }

            // Try stripping vanilla namespace
            color = biomeColors.get(biomeId.replace("minecraft:", ""));
            if (color != null)
                return color;

            // Same value as the null/empty case, so unknown and missing ids look the same.
            return "#55FF55"; // Default light green
        }

        /**
         * Clamps fields in place instead of rejecting bad values. For example,
         * displayDurationLevel 15 becomes 10, fadeDurationTicks 2 becomes 5, and soundVolume -0.3
         * becomes 0.0. It also makes sure the color map exists, so later lookups find the
         * defaults.
         */
        public void validate() {
            if (configVersion < 1)
                configVersion = 1;
            displayDurationLevel = Math.max(1, Math.min(10, displayDurationLevel));
            fadeDurationTicks = Math.max(5, Math.min(30, fadeDurationTicks));
            soundVolume = Math.max(0.0f, Math.min(1.0f, soundVolume));
            if (notificationPosition == null) {
                notificationPosition = NotificationPosition.TOP_CENTER;
            }
            ensureBiomeColorsInitialized();
        }

        /**
         * Unlike validate, this overwrites every field whatever its current value. Nulling
         * biomeColors before calling ensureBiomeColorsInitialized drops custom entries and refills
         * the built-in ones.
         */
        public void resetToDefaults() {
            enabled = true;
            italicText = false;
            displayDurationLevel = 4;
            fadeDurationTicks = 10;
            notificationPosition = NotificationPosition.TOP_CENTER;
            enableSound = true;
            soundVolume = 1.0f;
            configVersion = 5;
            biomeColors = null;
            ensureBiomeColorsInitialized();
        }
    }
}
