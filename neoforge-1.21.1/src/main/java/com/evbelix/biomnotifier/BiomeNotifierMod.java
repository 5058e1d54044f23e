/*
 * Shows an on-screen notice on the client when the player's biome changes, and opens the journal
 * screen on a key press. Each client tick samples the biome every 20 ticks, counts the display
 * timer down, then polls the key. A change of biome id builds a coloured, translated name and sets
 * the shared display fields, and the render event reads those fields to draw a faded, sliding
 * label. The visit tracker decides whether a change counts as a discovery, which changes the sound
 * and the layout. Logging out clears the per-player biome memory.
 */
package com.evbelix.biomnotifier;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(value = BiomeNotifierMod.MOD_ID, dist = Dist.CLIENT)
public class BiomeNotifierMod {
    public static final String MOD_ID = "biomnotifier";
    private static final Logger LOGGER = LogManager.getLogger("BiomeNotifierMod");

    /**
     * Keyed by the player's UUID, which a dimension change keeps; entries are dropped on logout or
     * death, so the player then starts with no last biome and triggers no notification.
     */
    private final Map<UUID, ResourceLocation> playerLastBiomes = new HashMap<>();
    /**
     * Counts ticks between biome samples; it is reset to 0 on the 20th tick, so sampling resumes
     * 20 ticks later even if that sample bails out.
     */
    private int tickCounter = 0;
    /**
     * Stays null until the key-mapping event runs, which checkKeyBindings guards against; it
     * starts unbound because the default key is InputConstants.UNKNOWN.
     */
    public static KeyMapping journalKeyMapping;

    // Display state
    private Component currentDisplayText = null;
    /**
     * Ticks left on screen: set to the full configured duration by setDisplayText, decremented
     * once per tick by updateDisplay, and read by renderBiomeName to compute the fade.
     */
    private int displayTicks = 0;
    /**
     * Selects the enlarged, lower layout in renderBiomeName; cleared together with the text when
     * the timer runs out.
     */
    private boolean isDiscovery = false;

    public BiomeNotifierMod(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Biome Notifier initialising (NeoForge 1.21.1)");

        modEventBus.addListener(this::onClientSetup);
        modEventBus.addListener(this::onRegisterKeyMappings);
        // The factory ignores the Minecraft argument and only passes the parent screen on.
        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
                (mc, parent) -> YaclConfigScreen.createConfigScreen(parent));

        // Register NeoForge event bus (game events)
        NeoForge.EVENT_BUS.register(this);
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        ConfigManager.initialize();
        // Sets the directory the tracker resolves its per-world files against, so it must run
        // before any world is joined.
        BiomeVisitTracker.initialize();
        LOGGER.info("BiomeNotifierMod client setup complete");
    }

    private void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        journalKeyMapping = new KeyMapping(
                "key.biomnotifier.openJournal",
                InputConstants.UNKNOWN.getValue(),
                "key.categories.biomnotifier");
        event.register(journalKeyMapping);
    }

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Order matters: a notice set here is decremented once by updateDisplay in the same tick,
        // so the first frame renders with one tick already elapsed.
        checkBiomeChange(mc);
        updateDisplay(mc);
        checkKeyBindings(mc);
    }

    @SubscribeEvent
    public void onRenderGui(RenderGuiEvent.Post event) {
        renderBiomeName(event.getGuiGraphics());
    }

    @SubscribeEvent
    public void onPlayerJoin(ClientPlayerNetworkEvent.LoggingIn event) {
        if (event.getPlayer() != null) {
            BiomeVisitTracker.onJoin(event.getPlayer());
        }
    }

    @SubscribeEvent
    public void onPlayerLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        BiomeVisitTracker.onLeave();
        // Emptying the map means the first sample in the next world only records the biome and
        // shows no notice.
        playerLastBiomes.clear();
    }

    private void checkKeyBindings(Minecraft mc) {
        if (journalKeyMapping != null && journalKeyMapping.consumeClick()) {
            // The click is consumed even when another screen is open, so it is not replayed once
            // that screen closes.
            if (mc.screen == null) {
                mc.setScreen(new BiomesJournalScreen(null));
            }
        }
    }

    /**
     * Samples the biome under the player's block position once per 20 ticks and calls
     * displayBiomeNotification only when the id differs from a previously stored one.
     */
    private void checkBiomeChange(Minecraft mc) {
        ModConfig.ModConfigData config = ConfigManager.getConfig();
        if (!config.enabled)
            return;

        // Check every 20 ticks (1 second)
        tickCounter++;
        // A disabled config returns before this point, so the counter freezes rather than
        // accumulating.
        if (tickCounter < 20)
            return;
        tickCounter = 0;

        LocalPlayer player = mc.player;
        if (player == null || mc.level == null)
            return;

        try {
            BlockPos pos = player.blockPosition();
            Holder<Biome> biomeHolder = mc.level.getBiome(pos);

            // Generate biome ID (namespace:path)
            ResourceLocation currentBiomeId;
            // A biome holder with no registry key is skipped and leaves the stored biome
            // unchanged.
            if (biomeHolder.unwrapKey().isPresent()) {
                currentBiomeId = biomeHolder.unwrapKey().get().location();
            } else {
                // Fallback if key is missing (should not happen for registered biomes)
                return;
            }

            ResourceLocation lastBiomeId = playerLastBiomes.get(player.getUUID());

            // A null lastBiomeId never equals the current id, so a first sample always stores it.
            if (!currentBiomeId.equals(lastBiomeId)) {
                playerLastBiomes.put(player.getUUID(), currentBiomeId);

                // Only display if we had a previous biome (avoids initial load spam)
                if (lastBiomeId != null) {
                    displayBiomeNotification(currentBiomeId, config);
                }
            }

            if (!player.isAlive()) {
                // Clean up map on death
                playerLastBiomes.remove(player.getUUID());
            }

        } catch (Exception e) {
            // Any failure is only logged, and the next attempt comes 20 ticks later.
            LOGGER.error("Error in checkBiomeChange: {}", e.getMessage(), e);
        }
    }

    private void displayBiomeNotification(ResourceLocation biomeId, ModConfig.ModConfigData config) {
        try {
            // The colour string is read as hex after dropping '#', so "#55FF55" parses to
            // 0x55FF55; text that isn't hex falls back to that green.
            String hexColor = config.getBiomeColor(biomeId.toString()).replace("#", "");
            int rgb;
            try {
                rgb = Integer.parseInt(hexColor, 16);
            } catch (NumberFormatException e) {
                LOGGER.error("Invalid hex colour '{}' for biome {}, using default green", hexColor, biomeId);
                rgb = 0x55FF55;
            }

            // For minecraft:plains this builds "biome.minecraft.plains".
            String translationKey = "biome." + biomeId.getNamespace() + "." + biomeId.getPath();
            MutableComponent biomeName = Component.translatable(translationKey)
                    .withStyle(
                            Style.EMPTY.withColor(TextColor.fromRgb(rgb))
                                    .withItalic(config.italicText));

            // Check first-time visit
            boolean firstVisit = BiomeVisitTracker.isFirstVisit(biomeId.toString());

            // isFirstVisit is false while the tracker has no world loaded, so such changes are
            // shown as ordinary notices.
            if (firstVisit) {
                // Capture coordinates for future journal entries
                Minecraft mc = Minecraft.getInstance();
                // Without a player or level, the record gets 0, 0 and "unknown".
                int x = mc.player != null ? mc.player.blockPosition().getX() : 0;
                int z = mc.player != null ? mc.player.blockPosition().getZ() : 0;
                String dimensionId = mc.level != null ? mc.level.dimension().location().toString() : "unknown";
                BiomeVisitTracker.markVisited(biomeId.toString(), x, z, dimensionId);

                if (config.enableSound && Minecraft.getInstance().player != null) {
                    Minecraft.getInstance().player.playSound(
                            SoundEvents.PLAYER_LEVELUP,
                            config.soundVolume,
                            1.0F);
                }
                setDisplayText(biomeName, true);
            } else {
                if (config.enableSound && Minecraft.getInstance().player != null) {
                    Minecraft.getInstance().player.playSound(
                            SoundEvents.UI_TOAST_IN,
                            config.soundVolume,
                            1.0F);
                }
                setDisplayText(biomeName, false);
            }
        } catch (Exception e) {
            LOGGER.error("Error displaying biome notification for {}: {}", biomeId, e.getMessage());
            // Fallback shows the bare path, for example "plains", unstyled and not as a discovery.
            setDisplayText(Component.literal(biomeId.getPath()), false);
        }
    }

    private void setDisplayText(Component text, boolean discovery) {
        this.currentDisplayText = text;
        // Restarting the countdown replaces any notice still on screen.
        this.displayTicks = ConfigManager.getConfig().getDisplayDurationTicks();
        this.isDiscovery = discovery;
    }

    private void updateDisplay(Minecraft mc) {
        if (displayTicks > 0) {
            displayTicks--;
            // Text and discovery flag are cleared on the tick the countdown reaches zero.
            if (displayTicks <= 0) {
                currentDisplayText = null;
                isDiscovery = false;
            }
        }
    }

    private void renderBiomeName(GuiGraphics context) {
        if (currentDisplayText == null || displayTicks <= 0)
            return;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null)
            return;

        ModConfig.ModConfigData config = ConfigManager.getConfig();
        int totalDisplayTicks = config.getDisplayDurationTicks();
        int fadeTicks = config.fadeDurationTicks;
        Font font = mc.font;
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        // Calculate fade alpha
        float progress = 1.0f;
        // With a duration of 60 and fade of 10, remaining 55 gives ticksActive 5, progress 0.5,
        // eased 0.75 and alpha 191; the last 10 ticks fade out the same way. A fade of 0 matches
        // neither branch, so progress stays 1 and no division by zero occurs.
        int ticksActive = totalDisplayTicks - displayTicks;

        if (ticksActive < fadeTicks) {
            progress = (float) ticksActive / fadeTicks;
        } else if (displayTicks < fadeTicks) {
            progress = (float) displayTicks / fadeTicks;
        }

        // EaseOutQuad
        float easedProgress = 1.0f - (1.0f - progress) * (1.0f - progress);
        float alpha = Mth.clamp(easedProgress, 0f, 1f);

        // Nearly invisible frames are skipped entirely.
        if (alpha <= 0.01f)
            return;

        // Alpha goes in the top byte: 191 gives 0xBFFFFFFF for the text and 0xBF000000 for the
        // outline.
        int alphaValue = (int) (alpha * 255f);
        int colorWithAlpha = (alphaValue << 24) | 0xFFFFFF;
        int blackWithAlpha = (alphaValue << 24) | 0x000000;

        String rawText = currentDisplayText.getString();
        // Width is in unscaled font units, hence the multiplication by scale when positioning.
        int textWidth = font.width(rawText);

        // Animation slide-up
        float ySlideOffset = (1.0f - easedProgress) * 12f;

        float scale;
        float x, y;

        // The slide offset is 12 units when eased progress is 0 and 0 when it is 1, so the label
        // rises into place as it fades in and sinks as it fades out.
        if (isDiscovery) {
            // Discovery display: top center, enlarged
            scale = 1.4f;
            // Centred on the scaled width: a 100-wide text on a 400-wide screen gives (400 - 140)
            // / 2 = 130.
            x = (screenWidth - (textWidth * scale)) / 2.0f;
            y = (screenHeight * 0.17f) + ySlideOffset;
        } else {
            // Normal display: Configured position
            scale = 1.0f;
            y = 12.0f + ySlideOffset;

            // Any position other than the two top corners is centred.
            switch (config.notificationPosition) {
                case TOP_LEFT:
                    x = 10.0f;
                    break;
                case TOP_RIGHT:
                    x = screenWidth - (textWidth * scale) - 10.0f;
                    break;
                default:
                    x = (screenWidth - (textWidth * scale)) / 2.0f;
                    break;
            }
        }

        // Push and pop confine the translate and scale to this label; translating before scaling
        // keeps x and y in screen units while the offsets below are in text units.
        context.pose().pushPose();
        context.pose().translate(x, y, 0.0f);
        context.pose().scale(scale, scale, 1.0f);

        // Translucent shadow: 8-way outline
        context.drawString(font, rawText, 1, 0, blackWithAlpha, false);
        // With the draw above, eight black copies offset by one unit form the outline; they use
        // the plain string so the component's style colour does not tint them.
        context.drawString(font, rawText, -1, 0, blackWithAlpha, false);
        context.drawString(font, rawText, 0, 1, blackWithAlpha, false);
        context.drawString(font, rawText, 0, -1, blackWithAlpha, false);
        context.drawString(font, rawText, 1, 1, blackWithAlpha, false);
        context.drawString(font, rawText, -1, -1, blackWithAlpha, false);
        context.drawString(font, rawText, 1, -1, blackWithAlpha, false);
        context.drawString(font, rawText, -1, 1, blackWithAlpha, false);

        // Main text
        context.drawString(font, currentDisplayText, 0, 0, colorWithAlpha, false);

        context.pose().popPose();
    }

    /**
     * Builds a resource location in this mod's namespace from the given path.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
