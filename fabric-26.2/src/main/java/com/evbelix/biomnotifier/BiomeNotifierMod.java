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

public class BiomeNotifierMod implements ClientModInitializer {
	public static final String MOD_ID = "biomnotifier";
	private static final Logger LOGGER = LogManager.getLogger("BiomeNotifierMod");

	// Keyed by the player's UUID, which a respawn or dimension change keeps.
	private final Map<UUID, Identifier> playerLastBiomes = new HashMap<>();
	private int tickCounter = 0;
	// Initialization guard
	private static boolean initialized = false;
	// Keybindings
	public static KeyMapping journalKeyBinding;

	// Current display state
	private Component currentDisplayText = null;
	private int displayTicks = 0;
	private boolean isDiscovery = false;

	@Override
	public void onInitializeClient() {
		// The lock and flag make config and tracker setup run once, but everything after the block
		// still runs on each call.
		synchronized (BiomeNotifierMod.class) {
			if (initialized) {
				return;
			}
			// Initialize config
			ConfigManager.initialize();
			// Wire the tracker
			BiomeVisitTracker.initialize();
			initialized = true;
		}

		// Register for config changes
		ConfigManager.registerConfigListener(() -> {
			// Config changes are automatically applied since we read from config in real-time
		});

		// Register tick event
		ClientTickEvents.END_CLIENT_TICK.register(this::checkBiomeChange);
		ClientTickEvents.END_CLIENT_TICK.register(this::updateDisplay);
		ClientTickEvents.END_CLIENT_TICK.register(this::checkKeyBindings);

		// Register HUD render event
		HudElementRegistry.attachElementAfter(VanillaHudElements.CHAT,
			Identifier.fromNamespaceAndPath(MOD_ID, "biome_hud"),
			(graphics, deltaTracker) -> renderBiomeName(graphics));

		// Load the tracker for the joined world on join, and unload it on disconnect.
		ClientPlayConnectionEvents.JOIN.register(this::onJoin);
		// Clearing the map on disconnect drops the old session's player keys, so the next
		// join seeds its first biome silently again.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			BiomeVisitTracker.unloadWorld();
			// Forget stale per-player state so the next join starts clean.
			playerLastBiomes.clear();
		});

		// Register keybindings
		KeyMapping.Category category = KeyMapping.Category.register(
			Identifier.fromNamespaceAndPath(MOD_ID, "categories.biomnotifier")
		);

		// The key has no default binding until the player assigns one.
		journalKeyBinding = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.biomnotifier.openJournal",
			InputConstants.UNKNOWN.getValue(),
			category
		));

		LOGGER.info("BiomeNotifierMod (26.2) initialized successfully");
	}

	// Derive a per-world key for the tracker.
	//   Singleplayer: the save-folder name, falling back to the level name.
	//   Multiplayer:  the server address.
	private void onJoin(ClientPacketListener handler, PacketSender sender, Minecraft client) {
		String key = deriveWorldKey(client, handler);
		BiomeVisitTracker.loadWorld(key);
	}

	/**
	 * Singleplayer uses the save-folder name, then the level name, then "singleplayer";
	 * multiplayer uses the server address or "multiplayer". Worlds that resolve to the same key
	 * share visit data.
	 */
	private String deriveWorldKey(Minecraft client, ClientPacketListener handler) {
		if (client.getSingleplayerServer() != null) {
			try {
				Path root = client.getSingleplayerServer().getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
				String folderName = root.getFileName().toString();
				if (!folderName.isEmpty()) {
					return folderName;
				}
			} catch (Exception e) {
				LOGGER.warn("Could not read save-folder name, falling back to display name", e);
			}
			// Fallback: display name
			try {
				return client.getSingleplayerServer().getWorldData().getLevelName();
			} catch (Exception ignored) {
				return "singleplayer";
			}
		}
		// No integrated server: use the connection's server address.
		ServerData serverInfo = handler.getServerData();
		if (serverInfo != null && serverInfo.ip != null && !serverInfo.ip.isEmpty()) {
			return serverInfo.ip;
		}
		return "multiplayer";
	}

	public static int getTotalKnownBiomes(Minecraft client) {
		if (client.level == null) return 0;
		// Counts every biome in the level's registry, or 0 when no level is loaded.
		return client.level.registryAccess().lookupOrThrow(Registries.BIOME).size();
	}

	private void checkKeyBindings(Minecraft client) {
		// Open journal screen
		if (journalKeyBinding != null && journalKeyBinding.consumeClick()) {
			// The journal only opens with no other screen showing and a player present; the click
			// is consumed either way.
			if (client.gui.screen() == null && client.player != null) {
				client.setScreenAndShow(new BiomesJournalScreen(null));
			}
		}
	}

	private void checkBiomeChange(Minecraft client) {
		LocalPlayer player = client.player;
		if (player == null || client.level == null) {
			return;
		}

		tickCounter++;
		// Biome lookup runs once every 20 client ticks, and only while a player and level exist,
		// so the counter does not advance on menus.
		if (tickCounter < 20) { // Check every second
			return;
		}
		tickCounter = 0;

		try {
			BlockPos pos = player.blockPosition();
			Holder<Biome> biomeHolder = client.level.getBiome(pos);
		Identifier biomeKey = biomeHolder.unwrapKey()
			.map(key -> key.identifier())
			.orElse(null);

			if (biomeKey == null) {
				return;
			}

			// First detection for this player -> seed state and mark the biome visited,
			// without showing a notification.
			Identifier lastBiome = playerLastBiomes.get(player.getUUID());
			// The first biome after a join is recorded and marked visited without a notification,
			// which keeps the spawn biome from appearing as a discovery.
			if (lastBiome == null) {
				playerLastBiomes.put(player.getUUID(), biomeKey);
				// Mark first biome as visited on world join
				BiomeVisitTracker.markVisited(biomeKey.toString(), pos.getX(), pos.getZ(), client.level != null ? client.level.dimension().identifier().toString() : "unknown");
				return;
			}

			// Check if biome changed
			if (!biomeKey.equals(lastBiome)) {
				// The last biome is updated before notifying, so an exception in the notification
				// still leaves the new biome stored and it is not re-announced each second.
				playerLastBiomes.put(player.getUUID(), biomeKey);
				triggerNotification(client, biomeKey);
			}
		} catch (Exception e) {
			LOGGER.error("Error in checkBiomeChange: {}", e.getMessage(), e);
		}
	}

	private void triggerNotification(Minecraft client, Identifier biomeKey) {
		ModConfig.ModConfigData config = ConfigManager.getConfig();

		if (!config.enabled) {
			return;
		}

		String biomeId = biomeKey.toString();
		String biomeName = toDisplayName(biomeKey);

		// Get biome color
		int colorHex = parseHexColor(config.getBiomeColor(biomeId));
		Style style = Style.EMPTY.withColor(TextColor.fromRgb(colorHex));
		if (config.italicText) {
			style = style.withItalic(true);
		}

		MutableComponent text = Component.literal(biomeName).withStyle(style);

		// isFirstVisit is checked before markVisited; swapping them would make every biome look
		// already visited.
		if (BiomeVisitTracker.isFirstVisit(biomeId)) {
			// Discovery notification
			isDiscovery = true;
			currentDisplayText = text;
			displayTicks = config.getDisplayDurationTicks();

			// Store actual player position at discovery time
			int x = client.player != null ? client.player.blockPosition().getX() : 0;
			int z = client.player != null ? client.player.blockPosition().getZ() : 0;
			String dimensionId = client.level != null ? client.level.dimension().identifier().toString() : "unknown";
			BiomeVisitTracker.markVisited(biomeId, x, z, dimensionId);

			// Play sound if enabled
			if (config.enableSound && client.player != null) {
				client.player.playSound(SoundEvents.UI_TOAST_IN, config.soundVolume, 1.0f);
			}
		} else {
			// Regular notification
			isDiscovery = false;
			currentDisplayText = text;
			displayTicks = config.getDisplayDurationTicks();

			// Play softer sound for regular notifications
			if (config.enableSound && client.player != null) {
				// Revisits use a different sound at 40% of the configured volume.
				client.player.playSound(SoundEvents.NOTE_BLOCK_BELL.value(), config.soundVolume * 0.4f, 1.0f);
			}
		}
	}

	private void updateDisplay(Minecraft client) {
		if (displayTicks > 0) {
			displayTicks--;
			// The text is cleared on the tick the counter reaches zero; renderBiomeName also
			// checks displayTicks, so a stale component is never drawn.
			if (displayTicks == 0) {
				currentDisplayText = null;
			}
		}
	}

	private void renderBiomeName(GuiGraphicsExtractor graphics) {
		if (currentDisplayText == null || displayTicks <= 0) {
			return;
		}

		Minecraft client = Minecraft.getInstance();
		Font textRenderer = client.font;
		int windowWidth = client.getWindow().getGuiScaledWidth();
		int windowHeight = client.getWindow().getGuiScaledHeight();

		ModConfig.ModConfigData config = ConfigManager.getConfig();

		// Calculate alpha for fade in/out
		int maxTicks = config.getDisplayDurationTicks();
		// elapsed counts up from 0 as displayTicks counts down; with a 60-tick duration and a
		// 10-tick fade, alpha rises over ticks 0 to 9, holds at 1, then falls over the last 10
		// ticks.
		int elapsed = maxTicks - displayTicks;
		int fade = config.fadeDurationTicks;
		float alpha = 1.0f;
		if (elapsed < fade) {
			// Fade in
			alpha = (float) elapsed / fade;
		} else if (displayTicks < fade) {
			// Fade out
			alpha = (float) displayTicks / fade;
		}
		// A fade length of zero or a duration shorter than the fade can push the ratio outside
		// 0..1, so the clamp keeps alpha a valid fraction before it is turned into bits.
		alpha = Mth.clamp(alpha, 0.0f, 1.0f);

		int textWidth = textRenderer.width(currentDisplayText);

		if (isDiscovery) {
			// Large discovery notification at 17% from top
			int x = (int) ((windowWidth / 2.0f) / 1.4f - textWidth / 2.0f);
			int y = (int) ((windowHeight * 0.17f) / 1.4f);

			graphics.pose().pushMatrix();
			graphics.pose().scale(1.4f, 1.4f);

			// Draw with alpha fade
			drawTextWithAlpha(graphics, textRenderer, currentDisplayText, x, y, alpha);

			graphics.pose().popMatrix();
		} else {
			// Regular notification at configured position
			int y = 20;

			int x;
			switch (config.notificationPosition) {
				case TOP_LEFT:
					x = 10;
					break;
				case TOP_RIGHT:
					// TOP_RIGHT keeps a 10-pixel margin from the right edge; any unlisted position
					// falls through to centred.
					x = windowWidth - textWidth - 10;
					break;
				default:
					x = windowWidth / 2 - textWidth / 2;
					break;
			}

			// Draw with alpha fade
			drawTextWithAlpha(graphics, textRenderer, currentDisplayText, x, y, alpha);
		}
	}

	private void drawTextWithAlpha(GuiGraphicsExtractor graphics, Font textRenderer, Component text, int x, int y, float alpha) {
		int color = 0xFFFFFF;
		if (text.getStyle() != null && text.getStyle().getColor() != null) {
			color = text.getStyle().getColor().getValue();
		}

		// Alpha 1.0 gives 255 in the top byte and 0.0 gives a fully transparent colour; the shadow
		// passes use this alpha over black, and the main pass keeps the style's RGB.
		int alphaBits = ((int)(alpha * 255) << 24);
		int blackWithAlpha = alphaBits;
		int colorWithAlpha = (color & 0xFFFFFF) | alphaBits;

		// Apply shadow effect with alpha
		String rawText = text.getString();
		// Eight one-pixel offsets draw a dark outline around the text; the main text is drawn last
		// so it sits on top.
		graphics.text(textRenderer, rawText, x + 1, y, blackWithAlpha, false);
		graphics.text(textRenderer, rawText, x - 1, y, blackWithAlpha, false);
		graphics.text(textRenderer, rawText, x, y + 1, blackWithAlpha, false);
		graphics.text(textRenderer, rawText, x, y - 1, blackWithAlpha, false);
		graphics.text(textRenderer, rawText, x + 1, y + 1, blackWithAlpha, false);
		graphics.text(textRenderer, rawText, x - 1, y - 1, blackWithAlpha, false);
		graphics.text(textRenderer, rawText, x + 1, y - 1, blackWithAlpha, false);
		graphics.text(textRenderer, rawText, x - 1, y + 1, blackWithAlpha, false);

		// Main text
		graphics.text(textRenderer, text, x, y, colorWithAlpha, false);
	}

	/**
	 * "dark_forest" becomes "Dark Forest"; empty pieces from doubled underscores are skipped. Only
	 * the path is used, so the namespace is dropped.
	 */
	private String toDisplayName(Identifier id) {
		String path = id.getPath();
		String[] parts = path.split("_");
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (!part.isEmpty()) {
				sb.append(Character.toUpperCase(part.charAt(0)))
					.append(part.substring(1))
					.append(" ");
			}
		}
		return sb.toString().trim();
	}

	/**
	 * A leading '#' is allowed, so "#55FF55" and "55FF55" both parse; text that fails to parse
	 * falls back to green.
	 */
	private int parseHexColor(String hex) {
		try {
			if (hex.startsWith("#")) {
				hex = hex.substring(1);
			}
			return Integer.parseInt(hex, 16);
		} catch (NumberFormatException e) {
			return 0x55FF55; // Default green
		}
	}


}
