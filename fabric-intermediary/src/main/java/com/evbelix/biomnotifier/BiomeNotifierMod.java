package com.evbelix.biomnotifier;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_6880;
import net.minecraft.class_746;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client-side biome notifier mod.
 * Displays the current biome name on screen when changed.
 */
public class BiomeNotifierMod implements ClientModInitializer {
    public static final String MOD_ID = "biomnotifier";
    private static final Logger LOGGER = LogManager.getLogger("BiomeNotifierMod");
    
    // Tracked state
    private final Map<class_746, class_2960> playerLastBiomes = new HashMap<>();
    
    // Tick counter for 1-second checks (20 ticks per second)
    private int tickCounter = 0;
    
    // Flag to prevent multiple initializations
    private static boolean initialized = false;
    
    @Override
    public void onInitializeClient() {
        // Cheap early exit; the check is repeated under the lock below so that only one caller
        // runs the setup.
        if (initialized) {
            return;
        }
        
        // Locking on the class object covers every instance, because the flag is static and shared
        // by all of them.
        synchronized (BiomeNotifierMod.class) {
            if (initialized) {
                return;
            }
            
            // Initialize configuration manager first
            ConfigManager.initialize();
            
            // The flag is set before the listeners are registered. A second instance returns above
            // and never registers duplicate tick or HUD handlers.
            initialized = true;
        }
        
        // Register client tick event for biome checking
        ClientTickEvents.END_CLIENT_TICK.register(this::checkBiomeChange);
        
        // Register client tick event for display updates
        ClientTickEvents.END_CLIENT_TICK.register(this::updateDisplay);
        
        // Register HUD render callback for biome name display
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            // The HUD callback only draws. All timing is advanced in updateDisplay on client
            // ticks, so the fade speed does not depend on frame rate.
            renderBiomeName(drawContext);
        });
        
        // Log initialization
        LOGGER.info("BiomeNotifierMod initialized successfully");
    }
    
    // Expose resource path for translations and assets
    public static class_2960 id(String path) {
        // Builds an identifier in this mod's namespace, e.g. id("x") gives "biomnotifier:x".
        return class_2960.method_60655(MOD_ID, path);
    }
    
    /**
     * Check for biome changes every second (20 ticks)
     */
    private void checkBiomeChange(class_310 client) {
        // Check if mod is enabled
        ModConfig.ModConfigData config = ConfigManager.getConfig();
        // When disabled, the counter is not advanced either, so the one-second phase restarts from
        // wherever it stood once the mod is re-enabled.
        if (!config.enabled) {
            return;
        }
        
        // Check every second (20 ticks)
        tickCounter++;
        // Runs the real check on every 20th call. With one call per client tick that is about once
        // a second.
        if (tickCounter < 20) {
            return;
        }
        // The counter is reset before the null checks, so a tick with no player or world still
        // uses up that second's check.
        tickCounter = 0;
        
        // The map is keyed by this player object, so a new player object after a respawn or rejoin
        // starts with no last biome.
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) {
            return;
        }
        
        // Guard against errors while reading the biome
        try {
        
        // Get current biome (use feet position for accuracy)
            class_2338 pos = player.method_24515();
            // The lookup uses the block position from method_24515 rather than the raw
            // coordinates.
            class_6880<class_1959> biomeEntry = client.field_1687.method_23753(pos);
            
            // An entry without a registry key has no ID to compare or translate, so it is ignored.
            if (biomeEntry.method_40230().isEmpty()) {
                return;
            }
            
            // Get biome ID
            class_2960 currentBiomeId = biomeEntry.method_40230().get().method_29177();
            
            // Null check safety
            if (currentBiomeId == null) {
                return;
            }
        
        // Compare with last biome
            class_2960 lastBiomeId = playerLastBiomes.get(player);
            
            // equals is called on the current ID, so a null last ID (first sighting) counts as a
            // change without throwing.
            if (!currentBiomeId.equals(lastBiomeId)) {
                // A new player object replaces the ones before it, so their entries are dropped
                if (lastBiomeId == null) {
                    playerLastBiomes.clear();
                }
                // Biome changed - update tracked biome and display notification
                playerLastBiomes.put(player, currentBiomeId);
                
                // The first biome recorded for a player only seeds the map. No notification is
                // shown for the biome the player is already standing in.
                if (lastBiomeId != null) {
                    displayBiomeNotification(currentBiomeId, config);
                }
            }
            
            // Stop tracking the player once it is no longer alive
            if (!player.method_5805()) { // method_5805 = isAlive/exists check
                // Removing the entry means the player is treated as new if the same object is seen
                // again, so the next check seeds silently.
                playerLastBiomes.remove(player);
            }
        } catch (Exception e) {
            // Log errors for debugging but don't crash the game
            LOGGER.error("Error in checkBiomeChange: {}", e.getMessage(), e);
        }
    }
    
    /**
     * Display biome name notification on screen with translation
     */
    private void displayBiomeNotification(class_2960 biomeId, ModConfig.ModConfigData config) {
        // Any failure here falls through to the plainer fallback text below instead of escaping
        // into the tick loop.
        try {
            // Play notification sound if enabled
            if (config.enableSound) {
                class_310 client = class_310.method_1551();
                // The sound plays before the text is built, so it is heard even if building the
                // text fails further down.
                client.method_1483().method_4873(class_1109.method_4757(class_3417.field_14561, 1.0F, 1.0F));
            }
        
        // Convert biome ID to translation key (e.g., "minecraft:desert" -> "biome.minecraft.desert")
            String biomeKey = biomeId.toString().replace(':', '.');
            
            // E.g. "minecraft:desert" becomes "biome.minecraft.desert". Only the first ':' exists
            // in a valid ID, and replace handles every one.
            String translationKey = "biome." + biomeKey;
            
            // Get color from config and convert to integer
            String hexColor = config.getBiomeColor(biomeId.toString());
            // Accepts both "#eff29b" and "eff29b". Both parse to 0xEFF29B = 15725211.
            int rgb;
            if (hexColor.startsWith("#")) {
                try {
                    rgb = Integer.parseInt(hexColor.substring(1), 16);
                } catch (NumberFormatException e) {
                    LOGGER.error("Invalid hex color format: {}", hexColor);
                    // A malformed value falls back to 0x55FF55, the same green that getBiomeColor
                    // returns for an unknown biome.
                    rgb = 0x55FF55; // Default green
                }
            } else {
                try {
                    rgb = Integer.parseInt(hexColor, 16);
                } catch (NumberFormatException e) {
                    LOGGER.error("Invalid hex color format: {}", hexColor);
                    rgb = 0x55FF55; // Default green
                }
            }
            // rgb only sets the text style colour; the alpha used for fading is applied separately
            // when rendering.
            class_5251 color = class_5251.method_27717(rgb);
            
            // Create biome name text
            class_5250 biomeName = class_2561.method_43471(translationKey)
                .method_10862(class_2583.field_24360.method_27703(color).method_10978(config.italicText));
            
            // Set the display text with fade settings
            setDisplayText(biomeName);
            
        } catch (Exception e) {
            // The fallback keeps the translation key but drops the custom colour, which is the
            // most likely thing to fail.
            LOGGER.error("Error displaying biome notification for {}: {}", biomeId, e.getMessage(), e);
            
            // Try to display a fallback message
            try {
            // If even the styled fallback throws, the raw path of the ID (e.g. "desert") is shown
            // without translation.
            class_5250 biomeName = class_2561.method_43471("biome." + biomeId.toString().replace(':', '.'))
                    .method_10862(class_2583.field_24360.method_10978(config.italicText));
                setDisplayText(biomeName);
            } catch (Exception e2) {
                // If that fails too, just show the raw ID
                setDisplayText(class_2561.method_43470(biomeId.method_12832()));
            }
        }
    }
    
    // Display state
    private class_2561 currentDisplayText = null;
    /**
     * Counts down from TOTAL_DISPLAY_TICKS; zero means nothing is shown.
     */
    private int displayTicks = 0;
    private int fadeInTicks = 0;
    private int fadeOutTicks = 0;
    /**
     * 80 ticks is 10 of fade-in, 60 at full opacity and the last 10 fading out.
     */
    private static final int TOTAL_DISPLAY_TICKS = 80; // 4 seconds at 20 ticks/second
    private static final int FADE_IN_TICKS = 10; // 0.5 second fade in
    private static final int FADE_OUT_TICKS = 10; // 0.5 second fade out
    
    /**
     * Set the text to display with smooth fade animation
     */
    private void setDisplayText(class_2561 text) {
        // A new notification replaces any current one and restarts the whole fade cycle from
        // transparent.
        currentDisplayText = text;
        displayTicks = TOTAL_DISPLAY_TICKS;
        fadeInTicks = FADE_IN_TICKS;
        fadeOutTicks = FADE_OUT_TICKS;
    }
    
    /**
     * Update display timer on client tick with fade logic
     */
    private void updateDisplay(class_310 client) {
        // Nothing runs once the timer is at zero, so fadeInTicks and fadeOutTicks keep their last
        // values until the next setDisplayText.
        if (displayTicks > 0) {
            displayTicks--;
            
            // Handle fade in
            if (fadeInTicks > 0) {
                // Fade-in takes priority; fade-out is only considered after the 10 fade-in ticks
                // are used up.
                fadeInTicks--;
            }
            // Handle fade out
            else if (displayTicks <= FADE_OUT_TICKS) {
                // In the last 10 ticks fadeOutTicks follows displayTicks down, e.g. displayTicks 5
                // gives alpha 5/10 = 0.5. Before that it stays at its full value of 10, so alpha
                // is 1.
                fadeOutTicks = displayTicks;
            }
            
            // Clear text when timer expires
            if (displayTicks <= 0) {
                // Clearing the text lets the render guard skip work without also having to check
                // the counters.
                currentDisplayText = null;
            }
        }
    }
    
    /**
     * Render the biome name on screen with smooth fade animation
     */
    private void renderBiomeName(class_332 context) {
        // Both checks are kept because the text is cleared only once displayTicks reaches zero.
        if (currentDisplayText == null || displayTicks <= 0) {
            return;
        }
        
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return;
        }
        
        // Get text renderer and screen dimensions
        class_327 textRenderer = client.field_1772;
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        
        // Calculate alpha based on fade state
        float alpha = 1.0f;
        if (fadeInTicks > 0) {
            // Alpha rises as fadeInTicks falls. Right after setDisplayText it is 1 - 10/10 = 0;
            // after 5 ticks it is 0.5.
            alpha = 1.0f - ((float)fadeInTicks / FADE_IN_TICKS);
        } else if (fadeOutTicks > 0) {
            // On the last displayed tick fadeOutTicks is 1, giving alpha 0.1.
            alpha = (float)fadeOutTicks / FADE_OUT_TICKS;
        }
        // Clamps alpha to 0..1 so the shift into the top byte below cannot overflow into the
        // colour bits.
        alpha = Math.max(0.0f, Math.min(1.0f, alpha));
        
        // Skip if fully transparent
        if (alpha <= 0.01f) {
            // This skips the frame at the start of the fade-in where alpha is exactly 0.
            return;
        }
        
        // Position text in upper center of screen
        context.method_51448().pushMatrix();
        // With a scale of 1 the lower bound below never triggers; it only matters if the scale is
        // changed.
        float scale = 1.0f;
        // Avoid division by zero or negative scale
        if (scale <= 0.1f) {
            scale = 0.1f;
        }
        int textWidth = textRenderer.method_27525(currentDisplayText);
        // Centres the scaled width, e.g. a 100-pixel text on a 400-wide screen gives x = 150.
        float x = (screenWidth - (textWidth * scale)) / 2.0f;
        // The text is drawn a quarter of the way down the screen.
        float y = screenHeight / 4.0f;
        
        // Translate comes before scale, so x and y stay in unscaled screen units.
        context.method_51448().translate(x, y);
        context.method_51448().scale(scale, scale);
        
        // Apply alpha to the text color
        int alphaValue = (int)(alpha * 255);
        // The alpha goes in the top byte over white, e.g. alpha 0.5 gives 127 << 24 | 0xFFFFFF.
        // Parts of the text with their own colour style keep that colour.
        int color = (alphaValue << 24) | 0xFFFFFF;
        
        // Render text at origin (0,0) since we've transformed the coordinate system
        context.method_27535(textRenderer, currentDisplayText, 0, 0, color);
        
        // Must pair with the push above, or the translate and scale would leak into later HUD
        // drawing.
        context.method_51448().popMatrix();
    }
}
