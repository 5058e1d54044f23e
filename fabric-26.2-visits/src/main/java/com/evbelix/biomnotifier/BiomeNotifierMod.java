package com.evbelix.biomnotifier;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.LevelResource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client-side entry point that polls the player's biome once per second, shows a fading banner on
 * change, and opens the journal from a key binding.
 */
public class BiomeNotifierMod implements ClientModInitializer {

    public static final String MOD_ID = "biomnotifier";
    private static final Logger LOGGER = LogManager.getLogger("BiomeNotifierMod");

    /**
     * Keyed by the player's UUID, which a respawn or dimension change keeps; cleared on disconnect
     * so a new session starts with no remembered biome.
     */
    private final Map<UUID, Identifier> playerLastBiomes = new HashMap<>();
    private int tickCounter = 0;

    // Prevents double initialization
    private static boolean initialized = false;

    public static KeyMapping journalKeyBinding;
    private Component currentDisplayText = null;
    private int displayTicks = 0;

    /** True when the current notification is a first-time discovery. */
    private boolean isDiscovery = false;

    @Override
    public void onInitializeClient() {
        // The guard makes tracker and config setup run once per class even if this method is
        // called on a second instance; the event registrations below are not guarded.
        synchronized (BiomeNotifierMod.class) {
            if (initialized) return;
            ConfigManager.initialize();
            BiomeVisitTracker.initialize();
            initialized = true;
        }

        // No-op config listener
        ConfigManager.registerConfigListener(() -> { /* nothing extra needed */ });

        // Registration order sets the per-tick order: detection first, so a new notification's
        // countdown is decremented in the same tick it is set.
        ClientTickEvents.END_CLIENT_TICK.register(this::checkBiomeChange);
        ClientTickEvents.END_CLIENT_TICK.register(this::updateDisplay);
        ClientTickEvents.END_CLIENT_TICK.register(this::checkKeyBindings);

        // ── Biome name HUD overlay ──────────────────────────────────────────────────────
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath(MOD_ID, "biome_hud"),
                (graphics, deltaTracker) -> this.renderBiomeName(graphics)
        );

        ClientPlayConnectionEvents.JOIN.register(this::onJoin);
        // Unloading the tracker and clearing the last biome means the first check after the next
        // join only records the biome, without a notification.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            BiomeVisitTracker.unloadWorld();
            playerLastBiomes.clear();
        });

        KeyMapping.Category biomnotifierCategory = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath(MOD_ID, "categories.biomnotifier")
        );
        // Registered with an unknown key, so the player must bind it before the journal can be
        // opened by key.
        journalKeyBinding = KeyMappingHelper.registerKeyMapping(
                new KeyMapping("key.biomnotifier.openJournal",
                        InputConstants.UNKNOWN.getValue(), biomnotifierCategory)
        );

        LOGGER.info("BiomeNotifierMod (26.2) initialized successfully");
    }

    private void onJoin(
            ClientPacketListener handler,
            PacketSender sender,
            Minecraft client
    ) {
        // Singleplayer: the save-folder name; multiplayer: the server address.
        String worldKey = deriveWorldKey(client, handler);
        BiomeVisitTracker.loadWorld(worldKey);
    }

    /**
     * Derives a key for the current world/server.
     *
     * <p>For singleplayer worlds this uses the save directory name,
     * falling back to the level display name.
     *
     * <p>For multiplayer it uses the server address.
     */
    private String deriveWorldKey(Minecraft client, ClientPacketListener handler) {
        // A non-null integrated server means singleplayer; that world and a remote server can
        // never share a key.
        if (client.getSingleplayerServer() != null) {
            try {
                // ROOT resolves to the world's save directory; its last segment is the folder name.
                Path root = client.getSingleplayerServer()
                        .getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
                String folderName = root.getFileName().toString();
                // An empty file name, as for a filesystem root, falls through to the level name.
                if (!folderName.isEmpty()) return folderName;
            } catch (Exception e) {
                LOGGER.warn("Could not read save-folder name, falling back to display name", e);
            }
            // Last resort: display name.
            try {
                return client.getSingleplayerServer().getWorldData().getLevelName();
            } catch (Exception ignored) {
                // Used when the level name cannot be read; all such worlds share one key.
                return "singleplayer";
            }
        }
        // Multiplayer: server IP.
        ServerData serverInfo = handler.getServerData();
        if (serverInfo != null && serverInfo.ip != null && !serverInfo.ip.isEmpty()) {
            return serverInfo.ip;
        }
        // Every server without a usable address shares this key and therefore one visit list.
        return "multiplayer";
    }

    /** Returns the TOTAL number of biomes registered in this world — visited or not. */
    public static int getTotalKnownBiomes(Minecraft client) {
        if (client.level == null) return 0;
        // Counts every biome in the registry, including ones that never generate in this world.
        return client.level.registryAccess().lookupOrThrow(Registries.BIOME).size();
    }

    // ── Key bindings ──────────────────────────────────────────────────────────────────────

    private void checkKeyBindings(Minecraft client) {
        // consumeClick is only reached when the binding exists; presses made while a screen is
        // open are still consumed and dropped.
        if (journalKeyBinding != null
                && journalKeyBinding.consumeClick()
                && client.gui.screen() == null
                && client.player != null) {
            client.setScreenAndShow(new BiomesJournalScreen(null));
        }
    }

    // ── Biome change detection ────────────────────────────────────────────────────────────

    private void checkBiomeChange(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null || client.level == null) return;

        tickCounter++;
        // Checks run every 20 client ticks, about once a second at 20 ticks per second, so a biome
        // crossed in under a second can be missed.
        if (tickCounter < 20) return;
        tickCounter = 0;

        try {
            BlockPos pos = player.blockPosition();
            Holder<Biome> biomeHolder = client.level.getBiome(pos);
            Identifier biomeKey = biomeHolder.unwrapKey()
                    .map(key -> key.identifier())
                    .orElse(null);
            // Biomes without a registry key are ignored and do not reset the stored biome.
            if (biomeKey == null) return;

            Identifier lastBiome = playerLastBiomes.get(player.getUUID());
            // The first reading after joining is marked visited silently, so spawning in a biome
            // never counts as a discovery.
            if (lastBiome == null) {
                playerLastBiomes.put(player.getUUID(), biomeKey);
                BiomeVisitTracker.markVisited(biomeKey.toString());
            } else if (!biomeKey.equals(lastBiome)) {
                playerLastBiomes.put(player.getUUID(), biomeKey);
                // A notification is only raised when the biome differs from the one last seen by
                // this player.
                triggerNotification(client, biomeKey);
            }
        } catch (Exception e) {
            LOGGER.error("Error in checkBiomeChange: {}", e.getMessage(), e);
        }
    }

    private void triggerNotification(Minecraft client, Identifier biomeKey) {
        ModConfig.ModConfigData config = ConfigManager.getConfig();
        // While disabled, the last biome is still updated, so enabling later does not replay old
        // changes.
        if (!config.enabled) return;

        String biomeId = biomeKey.toString();
        String biomeName = toDisplayName(biomeKey);
        int colorHex = parseHexColor(config.getBiomeColor(biomeId));

        Style style = Style.EMPTY.withColor(TextColor.fromRgb(colorHex));
        if (config.italicText) style = style.withItalic(true);
        MutableComponent displayComponent = Component.literal(biomeName)
                .withStyle(style);

        // Checked before markVisited below, so only the first entry into a biome shows the
        // discovery banner.
        if (BiomeVisitTracker.isFirstVisit(biomeId)) {
            // ── Discovery — large banner, toast sound ────────────────────────────────────
            isDiscovery = true;
            currentDisplayText = displayComponent;
            displayTicks = config.getDisplayDurationTicks();
            BiomeVisitTracker.markVisited(biomeId);
            if (config.enableSound && client.player != null)
                client.player.playSound(SoundEvents.UI_TOAST_IN, config.soundVolume, 1.0f);
        } else {
            // ── Re-visit — normal size, quieter bell sound ───────────────────────────────
            isDiscovery = false;
            currentDisplayText = displayComponent;
            displayTicks = config.getDisplayDurationTicks();
            if (config.enableSound && client.player != null)
                client.player.playSound(
                        SoundEvents.NOTE_BLOCK_BELL.value(),
                        config.soundVolume * 0.4f, 1.0f);
        }
    }

    private void updateDisplay(Minecraft client) {
        if (displayTicks > 0) {
            displayTicks--;
            // Clearing the text at zero stops the HUD renderer from drawing a stale notification.
            if (displayTicks == 0) currentDisplayText = null;
        }
    }

    // ── HUD rendering ─────────────────────────────────────────────────────────────────────

    /**
     * HUD rendering.
     * For re-visits: small text at configured position (top centred / top left / top right).
     * For first-time discoveries (isDiscovery = true): large 1.4× text centred horizontally,
     * about 17% down from the top of the screen.
     */
    private void renderBiomeName(GuiGraphicsExtractor graphics) {
        if (currentDisplayText == null || displayTicks <= 0) return;

        Minecraft client = Minecraft.getInstance();
        Font font = client.font;

        int     w = client.getWindow().getGuiScaledWidth();
        int     h = client.getWindow().getGuiScaledHeight();
        ModConfig.ModConfigData config = ConfigManager.getConfig();

        int maxTicks = config.getDisplayDurationTicks();
        // Assumes the duration has not changed since the notification started; elapsed goes
        // negative if the configured duration shrinks, and the clamp then yields alpha 0.
        int elapsed  = maxTicks - displayTicks;
        int fade     = config.fadeDurationTicks;
        float alpha;
        // Fade in over the first fade ticks, fade out over the last ones, e.g. with 60 ticks and
        // fade 10: alpha 0.5 at tick 5 and at 5 ticks left.
        if      (elapsed   < fade) alpha = elapsed              / (float) fade;
        else if (displayTicks < fade) alpha = displayTicks       / (float) fade;
        else                          alpha = 1.0f;
        // Guards against a negative elapsed; with fade 0 the first two branches are skipped and
        // alpha stays 1.
        alpha = Mth.clamp(alpha, 0f, 1f);

        int textWidth = font.width(currentDisplayText);

        if (isDiscovery) {
            // ── Large banner centred horizontally near the top ───────────────────────────
            float scale  = 1.4f;
            // Coordinates are divided by the scale because the pose is scaled before drawing, e.g.
            // width 400 and text 70: 400/2/1.4 - 35 = 107, drawn at about 150 on screen.
            int   rawX   = (int)(w / 2.0f / scale - textWidth / 2.0f);
            // The y offset is divided by the scale for the same reason, so the banner lands about
            // 17% down the unscaled screen.
            int   rawY   = (int)(h * 0.17f / scale);  // ~17% below top
            graphics.pose().pushMatrix();
            graphics.pose().scale(scale, scale);
            drawTextWithAlpha(graphics, font, currentDisplayText, rawX, rawY, alpha);
            graphics.pose().popMatrix();
        } else {
            // Normal re-visit notification — respects NotificationPosition config.
            int yPos = 20;
            int xPos;
            switch (config.notificationPosition) {
                case TOP_LEFT  -> xPos = 10;
                // Right-aligned with a 10-pixel margin; text wider than the screen yields a
                // negative x.
                case TOP_RIGHT -> xPos = w - textWidth - 10;
                default        -> xPos = w / 2 - textWidth / 2; // centred
            }
            drawTextWithAlpha(graphics, font, currentDisplayText, xPos, yPos, alpha);
        }
    }

    private void drawTextWithAlpha(
            GuiGraphicsExtractor graphics, Font textRenderer,
            Component text, int x, int y, float alpha
    ) {
        // White unless the style carries a colour.
        int color = 0xFFFFFF;
        if (text.getStyle() != null && text.getStyle().getColor() != null)
            color = text.getStyle().getColor().getValue();

        // Keep only the RGB bits and add the computed alpha.
        int rgb          = color & 0x00FFFFFF;
        // Alpha is truncated to 0..255 and shifted into the top byte, e.g. 0.5 gives 127 << 24.
        int alphaChannel = (int)(alpha * 255) << 24;

        int textColor       = rgb | alphaChannel;
        int shadowColorAlpha = (int)(alpha * 255) << 24; // pure black at current alpha

        // The outline copies are drawn as a plain string, so only the colour given survives; the
        // main text keeps the component's style, such as italics.
        String textString = text.getString();

        // Draw black copies in 8 directions to form an outline around the text.
        graphics.text(textRenderer, textString, x + 1, y, shadowColorAlpha, false);
        // The outline copies are drawn before the main text so the main text ends up on top.
        graphics.text(textRenderer, textString, x - 1, y, shadowColorAlpha, false);
        graphics.text(textRenderer, textString, x, y + 1, shadowColorAlpha, false);
        graphics.text(textRenderer, textString, x, y - 1, shadowColorAlpha, false);
        graphics.text(textRenderer, textString, x + 1, y + 1, shadowColorAlpha, false);
        graphics.text(textRenderer, textString, x - 1, y - 1, shadowColorAlpha, false);
        graphics.text(textRenderer, textString, x + 1, y - 1, shadowColorAlpha, false);
        graphics.text(textRenderer, textString, x - 1, y + 1, shadowColorAlpha, false);

        // Main text
        graphics.text(textRenderer, text, x, y, textColor, false);
    }

    // ── Utilities ─────────────────────────────────────────────────────────────────────────

    /**
     * Converts a biome identifier to a player-friendly display name by title-casing
     * its path, e.g. "minecraft:windswept_hills" → "Windswept Hills".
     */
    private String toDisplayName(Identifier id) {
        String path = id.getPath();
        // Consecutive or edge underscores give empty parts, which are skipped, so no double spaces
        // appear.
        String[] parts = path.split("_");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1)).append(" ");
            }
        }
        // Trim removes the trailing space added after the last word.
        return sb.toString().trim();
    }

    /**
     * Any string that is not valid hex falls back to 0x55FF55; a null input would throw because
     * only NumberFormatException is caught.
     */
    private int parseHexColor(String hex) {
        try {
            if (hex.startsWith("#")) hex = hex.substring(1);
            return Integer.parseInt(hex, 16);
        }
        catch (NumberFormatException e) { return 0x55FF55; }
    }
}
