/*
 * Shows every biome that BiomeVisitTracker reports as visited, each with its configured colour and
 * sorted by name, under a header that compares the visited count with the world's biome registry
 * size. init builds allEntries once and copies it into filteredEntries. The search box's responder
 * then replaces filteredEntries with the matching subset and resets the scroll. Rendering draws
 * only the rows that overlap the clipped panel, and the mouse wheel moves scrollOffset within the
 * filtered list's height.
 */
package com.evbelix.biomnotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class BiomesJournalScreen extends Screen {
    
    /**
     * allEntries holds the full list from init; filteredEntries is the list that gets drawn,
     * scrolled and measured for the scrollbar.
     */
    private List<BiomeEntry> allEntries = new ArrayList<>();
    private List<BiomeEntry> filteredEntries = new ArrayList<>();
    private final Screen parent;
    private EditBox searchField;
    /**
     * Pixels scrolled down from the first row, kept between 0 and max(0, totalH - listH) by
     * mouseScrolled.
     */
    private double scrollOffset = 0;
    /**
     * Registry size captured in init, used only when the per-frame lookup returns 0.
     */
    private int totalKnown = 0;

    private static final int ENTRY_HEIGHT = 14;
    private static final int LIST_MARGIN_X = 20;
    private static final int HEADER_H = 44;
    private static final int SEARCH_Y  = 48;
    private static final int SEARCH_H  = 18;
    private static final int LIST_TOP  = SEARCH_Y + SEARCH_H + 10; // 76
    /**
     * The Done button sits at height-28, so ending the panel at height-36 leaves an 8 px gap above
     * it.
     */
    private static final int BOTTOM_STRIP = 36;

    /**
     * color is the parsed RGB value; the alpha byte is added when the dot is drawn.
     */
    private record BiomeEntry(String biomeId, String displayName, int color) {}

    public BiomesJournalScreen(Screen parent) {
        super(Component.translatable("gui.biomnotifier.journal.title"));
        // parent is the screen restored by onClose; the journal key binding opens this screen with
        // null.
        this.parent = parent;
    }

    @Override
    protected void init() {
        Minecraft mc  = Minecraft.getInstance();
        ModConfig.ModConfigData config = ConfigManager.getConfig();

        totalKnown = BiomeNotifierMod.getTotalKnownBiomes(mc);

        Set<String> visited = BiomeVisitTracker.getVisitedBiomes();
        // Names are resolved before sorting, so the order follows the text on screen, ignoring
        // case.
        allEntries = visited.stream()
                .map(id -> {
                    String name = toDisplayName(id);
                    int   color  = parseHexColor(config.getBiomeColor(id));
                    return new BiomeEntry(id, name, color);
                })
                .sorted(Comparator.comparing(e -> e.displayName, String.CASE_INSENSITIVE_ORDER))
                .collect(Collectors.toList());

        // A copy, so filtering assigns new lists and never changes allEntries.
        filteredEntries = new ArrayList<>(allEntries);

        // On a 200-wide screen the box is 160 wide at x = 20; from width 260 upward it stays 220
        // wide.
        int sfWidth = Math.min(220, width - 40);
        searchField = new EditBox(
                font,
                (width - sfWidth) / 2, SEARCH_Y,
                sfWidth, SEARCH_H,
                Component.empty()
        );
        searchField.setMaxLength(64);
        searchField.setHint(Component.translatable("gui.biomnotifier.journal.search"));
        searchField.setResponder(this::rebuildFilteredList);
        addRenderableWidget(searchField);

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, btn -> onClose())
                .bounds(width / 2 - 75, height - 28, 150, 20)
                .build());

        // init can run again, for example on resize, and builds the search box empty, so the
        // offset is reset to match the unfiltered list.
        scrollOffset = 0;
    }

    private void rebuildFilteredList(String query) {
        if (query == null || query.isEmpty()) {
            filteredEntries = new ArrayList<>(allEntries);
        } else {
            // Locale.ROOT keeps case folding independent of the user's locale, for both the query
            // and the names.
            String lower = query.toLowerCase(Locale.ROOT);
            filteredEntries = allEntries.stream()
                    .filter(e -> e.displayName.toLowerCase(Locale.ROOT).contains(lower))
                    .collect(Collectors.toList());
        }
        // A shorter result could otherwise stay scrolled past its end.
        scrollOffset = 0;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The header fill ends at y 44, before the search box at 48, and the panel ends above the
        // Done button, so these fills leave the widgets uncovered.
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        // ── Header ─────────────────────────────────────────────────────────────
        graphics.fill(0, 0, width, HEADER_H, 0xD4000000);

        String titleStr = title.getString();
        graphics.text(font, titleStr,
                width / 2 - font.width(titleStr) / 2, 8, 0xFFFFFFFF);

        int visited  = allEntries.size();
        int knownNow = BiomeNotifierMod.getTotalKnownBiomes(Minecraft.getInstance());
        String progressStr;
        if (knownNow > 0) {
            // With 12 visited out of 64, pct is 18.75 and %.0f prints "12 / 64 biomes visited
            // (19%)".
            float pct = visited * 100.0f / knownNow;
            progressStr = String.format("%d / %d biomes visited  (%.0f%%)", visited, knownNow, pct);
        } else if (totalKnown > 0) {
            float pct = visited * 100.0f / totalKnown;
            progressStr = String.format("%d / %d biomes visited  (%.0f%%)", visited, totalKnown, pct);
        } else {
            // With no biome count available, this prints "1 biome visited" or "3 biomes visited".
            progressStr = visited + " biome" + (visited != 1 ? "s" : "") + " visited";
        }
        graphics.text(font, progressStr,
                width / 2 - font.width(progressStr) / 2, 24, 0xFFDDDDDD);

        // ── Divider line ───────────────────────────────────────────────────────
        graphics.fill(LIST_MARGIN_X, LIST_TOP - 4, width - LIST_MARGIN_X, LIST_TOP - 3, 0xFF666666);

        // ── Scrollable panel ───────────────────────────────────────────────────
        int listRight  = width - LIST_MARGIN_X;
        int listBottom = height - BOTTOM_STRIP;

        // The panel starts just under the one-pixel divider drawn at LIST_TOP - 4.
        graphics.fill(LIST_MARGIN_X - 1, LIST_TOP - 3,
                listRight + 1, listBottom, 0x80000000);

        graphics.enableScissor(LIST_MARGIN_X, LIST_TOP, listRight, listBottom);

        // With scrollOffset 30, startY is 46: rows 0 and 1 end at 60 and 74, above LIST_TOP, so
        // they are skipped; row 2 spans 74 to 88 and is clipped by the scissor.
        int startY = LIST_TOP - (int) scrollOffset;
        for (int i = 0; i < filteredEntries.size(); i++) {
            BiomeEntry entry = filteredEntries.get(i);
            int entryY = startY + i * ENTRY_HEIGHT;
            if (entryY + ENTRY_HEIGHT < LIST_TOP || entryY > listBottom) continue;

            // Shading alternates by position in the filtered list, so it stays consistent while
            // searching.
            int rowBg = (i % 2 == 0) ? 0x28FFFFFF : 0x10FFFFFF;
            graphics.fill(LIST_MARGIN_X, entryY, listRight, entryY + ENTRY_HEIGHT, rowBg);

            int dotY = entryY + 4;
            int dotColor = 0xFF000000 | entry.color;
            // A 5x5 colour square, with translucent dark bars one pixel above and below it.
            graphics.fill(LIST_MARGIN_X + 4, dotY, LIST_MARGIN_X + 9, dotY + 5, dotColor);
            graphics.fill(LIST_MARGIN_X + 3, dotY - 1, LIST_MARGIN_X + 10, dotY, 0x60000000);
            graphics.fill(LIST_MARGIN_X + 3, dotY + 5, LIST_MARGIN_X + 10, dotY + 6, 0x60000000);

            int textColor = (i % 2 == 0) ? 0xFFDDDDDD : 0xFFBBBBBB;
            graphics.text(font, entry.displayName, LIST_MARGIN_X + 14, entryY + 3, textColor);
        }

        if (filteredEntries.isEmpty()) {
            // Tells "nothing visited yet" apart from "no search matches".
            Component msg = allEntries.isEmpty()
                    ? Component.translatable("gui.biomnotifier.journal.empty")
                    : Component.translatable("gui.biomnotifier.journal.noResults");
            String msgStr = msg.getString();
            int listH = listBottom - LIST_TOP;
            graphics.text(font, msgStr,
                    width / 2 - font.width(msgStr) / 2, LIST_TOP + listH / 2, 0xFF888888);
        }

        // The scrollbar sits at listRight+2 to +5, outside the scissor area, so clipping must end
        // before it is drawn.
        graphics.disableScissor();

        // ── Custom scrollbar ───────────────────────────────────────────────────
        int totalH = filteredEntries.size() * ENTRY_HEIGHT;
        int listH  = listBottom - LIST_TOP;
        if (totalH > listH) {
            // For 40 entries on a 240-high screen: totalH 560, listH 128, thumbH max(16, 29) = 29,
            // maxScroll 432, and at offset 216 the thumb top is 76 + 49 = 125.
            float thumbRatio = (float) listH / totalH;
            int   thumbH     = Math.max(16, (int)(listH * thumbRatio));
            int   maxScroll  = Math.max(1, totalH - listH);
            int   thumbTop   = LIST_TOP + (int)((scrollOffset / maxScroll) * (listH - thumbH));

            // Track
            graphics.fill(listRight + 2, LIST_TOP, listRight + 5, listBottom, 0x30FFFFFF);
            // Thumb
            graphics.fill(listRight + 2, thumbTop, listRight + 5, thumbTop + thumbH, 0xFFAAAAAA);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY,
                                 double horizontalAmount, double verticalAmount) {
        int totalH  = filteredEntries.size() * ENTRY_HEIGHT;
        int listH   = (height - BOTTOM_STRIP) - LIST_TOP;
        int maxScroll = Math.max(0, totalH - listH);
        // One wheel notch (verticalAmount 1) moves 28 px, two rows; scrolling up lowers the
        // offset. When the list fits, maxScroll is 0 and the offset stays 0.
        scrollOffset = Mth.clamp(scrollOffset - verticalAmount * ENTRY_HEIGHT * 2, 0, maxScroll);
        return true;
    }

    @Override
    public void onClose() {
        minecraft.setScreenAndShow(parent);
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    /**
     * Converts a biome id string (e.g. "minecraft:flower_forest") to a friendly name.
     *
     * <p>Priority order:
     * <ol>
     *   <li>Minecraft's own translation key ({@code biome.<ns>.<path>}) — returns
     *       the official in-game name such as "Cherry Grove" or "Old Growth Birch Forest".</li>
     *   <li>Raw resource-path title-casing as a fallback for untranslated biomes.</li>
     * </ol>
     */
    private static String toDisplayName(String biomeId) {
        // Vanilla and mod biomes ship translation keys of the form biome.<ns>.<path>
        String translationKey = "biome." + biomeId.replace(":", ".");
        // The check below relies on I18n.get returning the key unchanged when no translation
        // exists.
        String translated = I18n.get(translationKey);
        // If Minecraft returned something other than the key itself, the translation exists.
        if (!translated.equals(translationKey)) return translated;
        // Fallback: title-case the raw path
        String path = biomeId.contains(":") ? biomeId.substring(biomeId.indexOf(':') + 1) : biomeId;
        // Empty segments are kept, so "a__b" gives "A  B" with two spaces.
        return Arrays.stream(path.split("_"))
                .map(w -> w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1))
                .collect(Collectors.joining(" "));
    }

    private static int parseHexColor(String hex) {
        // Every '#' is removed and the text trimmed, so "#3FA34D" parses to 0x3FA34D; unparsable
        // text falls back to 0x55FF55, the same default BiomeNotifierMod uses.
        try { return Integer.parseInt(hex.replace("#", "").trim(), 16); }
        catch (NumberFormatException e) { return 0x55FF55; }
    }
}
