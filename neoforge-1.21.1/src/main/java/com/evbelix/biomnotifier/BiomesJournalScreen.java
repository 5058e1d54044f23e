/*
 * Builds and draws a full-screen list of every biome in the client level's biome registry, split
 * into Overworld, Nether and End tabs, with each entry marked discovered or locked by looking it
 * up in BiomeVisitTracker's visit map. init rebuilds the per-tab lists and counts, creates the
 * search box and Done button, and sets the combined progress target. Each frame, render eases the
 * scroll offset and progress bar toward their targets, then draws the header, the tabs, the
 * filtered list of the active tab and a scrollbar. Typing, tab clicks and the mouse wheel only
 * change activeTab, filteredEntries and scrollOffset, which the next render reads.
 */
package com.evbelix.biomnotifier;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;

/**
 * Full-screen Biome Journal, organised into three dimension tabs:
 * Overworld, Nether, End. Each tab shows its own discovered/total count,
 * while the header progress bar reflects discovery across all dimensions.
 *
 * <p>The progress bar fill is drawn as three one-pixel tonal layers,
 * light on top, darker towards the bottom.
 */
public class BiomesJournalScreen extends Screen {

    // ---- Layout constants --------------------------------------------------
    private static final int ENTRY_HEIGHT = 16;
    private static final int LIST_MARGIN_X = 20;
    private static final int HEADER_H = 62;
    private static final int TAB_Y = 34; // tabs below progress bar
    private static final int TAB_H = 24;
    private static final int SEARCH_Y = 64; // search field below tabs
    private static final int SEARCH_H = 18;
    private static final int LIST_TOP = 90; // 64 + 18 + 8 gap
    private static final int BOTTOM_STRIP = 36; // done button + a little clearance

    // ---- Dimension tabs ----------------------------------------------------

    private enum Tab {
        OVERWORLD("gui.biomnotifier.journal.tab.overworld", 0x44AA55),
        NETHER("gui.biomnotifier.journal.tab.nether", 0xCC4422),
        END("gui.biomnotifier.journal.tab.end", 0xAA66CC);

        final String key;
        /** RGB accent colour for the active tab button row. */
        final int activeColor;

        Tab(String key, int activeColor) {
            this.key = key;
            this.activeColor = activeColor;
        }
    }

    // ---- Data --------------------------------------------------------------

    private record BiomeEntry(String biomeId, String displayName, int color,
            BiomeVisitTracker.VisitRecord record) {
    }

    /**
     * Each array is indexed by Tab.ordinal(). tabEntries holds every biome of a tab in sorted
     * order, while filteredEntries holds the subset that matches the current search, and that
     * subset is what render draws and what mouseScrolled measures. The arrays are created raw
     * because Java cannot create arrays of a parameterised type.
     */
    private final List<BiomeEntry>[] tabEntries = new List[Tab.values().length];
    private final List<BiomeEntry>[] filteredEntries = new List[Tab.values().length];
    private final int[] tabTotal = new int[Tab.values().length];
    private final int[] tabDiscovered = new int[Tab.values().length];

    private Tab activeTab = Tab.OVERWORLD;

    /**
     * scrollOffset is the clamped target set by the wheel, and displayScrollOffset chases it in
     * render. displayProgress chases targetProgress in the same way.
     */
    private double scrollOffset = 0;
    private double displayScrollOffset = 0;
    private float displayProgress = 0;
    private float targetProgress = 0;

    /**
     * render brightens the scrollbar thumb for 300 ms after the last wheel event.
     */
    private long lastScrollTimeMs = 0;

    /**
     * Formats first-seen timestamps in the JVM's local time zone, with month abbreviations taken
     * from the default locale.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("MMM d, yyyy")
            .withZone(ZoneId.systemDefault());

    private final Screen parent;
    private EditBox searchField;

    // ---- Construction ------------------------------------------------------

    public BiomesJournalScreen(Screen parent) {
        super(Component.translatable("gui.biomnotifier.journal.title"));
        this.parent = parent;
        // The lists must exist before init, because buildEntryLists calls clear() on them rather
        // than creating them.
        for (int i = 0; i < Tab.values().length; i++) {
            tabEntries[i] = new ArrayList<>();
            filteredEntries[i] = new ArrayList<>();
        }
    }

    // ---- Lifecycle ---------------------------------------------------------

    @Override
    protected void init() {
        Minecraft mc = Minecraft.getInstance();
        ModConfig.ModConfigData config = ConfigManager.getConfig();

        // Rebuilding on every init means the tab counts include visits recorded since the screen
        // was last initialised.
        buildEntryLists(mc, config);

        // The field is capped at 240 px and shrinks to the list width in narrow windows; for
        // example, a width of 200 gives 160.
        int sfWidth = Math.min(240, width - LIST_MARGIN_X * 2);
        searchField = new EditBox(
                font,
                (width - sfWidth) / 2,
                SEARCH_Y,
                sfWidth,
                SEARCH_H,
                Component.empty());
        searchField.setMaxLength(64);
        searchField.setHint(Component.translatable("gui.biomnotifier.journal.search"));
        // Only the active tab is refiltered, so the other tabs keep whatever filtered list they
        // last had until one of them is clicked.
        searchField.setResponder(q -> rebuildFilteredList(activeTab, q));
        addRenderableWidget(searchField);

        // The button sits 28 px above the bottom, inside the 36 px BOTTOM_STRIP that the list
        // leaves free.
        addRenderableWidget(Button.builder(
                CommonComponents.GUI_DONE,
                btn -> onClose())
                .bounds(width / 2 - 75, height - 28, 150, 20)
                .build());

        scrollOffset = 0;
        displayScrollOffset = 0;
        int totalCombined = 0, discoveredCombined = 0;
        for (int i = 0; i < Tab.values().length; i++) {
            totalCombined += tabTotal[i];
            discoveredCombined += tabDiscovered[i];
        }
        // Progress is the combined ratio across all tabs. For example, 30 of 50 Overworld, 2 of 5
        // Nether and 0 of 3 End gives 32/58 ≈ 0.55. With no level, every total is zero and the bar
        // stays empty.
        targetProgress = totalCombined > 0 ? (float) discoveredCombined / totalCombined : 0f;
    }

    private void buildEntryLists(Minecraft mc, ModConfig.ModConfigData config) {
        // Visit records are keyed by the same "namespace:path" string built below from each
        // registry key.
        Map<String, BiomeVisitTracker.VisitRecord> visited = BiomeVisitTracker.getVisitedBiomes();

        // Reset accumulator arrays
        for (int i = 0; i < Tab.values().length; i++) {
            tabEntries[i].clear();
            tabDiscovered[i] = 0;
            tabTotal[i] = 0;
        }

        // Without a client level there is no registry to read, so the counts stay at zero.
        if (mc.level == null)
            return;

        Registry<Biome> biomeRegistry = mc.level.registryAccess().registryOrThrow(Registries.BIOME);
        biomeRegistry.holders().forEach(biomeRef -> {
            // Any category other than NETHER or END lands in the Overworld tab.
            BiomeDimensionHelper.DimensionCategory cat = BiomeDimensionHelper.classify(biomeRef);
            Tab tab = tabForCategory(cat);
            int idx = tab.ordinal();

            String biomeId = biomeRef.key().location().toString();
            tabTotal[idx]++;

            BiomeVisitTracker.VisitRecord rec = visited.get(biomeId);
            String name = toDisplayName(biomeId);
            // The per-biome colour comes from the config as a hex string; parseHexColor falls back
            // to green when the string is unparsable.
            int color = parseHexColor(config.getBiomeColor(biomeId));

            tabEntries[idx].add(new BiomeEntry(biomeId, name, color, rec));
            if (rec != null)
                tabDiscovered[idx]++;
        });

        // Sort each tab: discovered first, then alphabetical
        for (int i = 0; i < Tab.values().length; i++) {
            // The sort key is 0 for discovered entries and 1 for locked ones, which puts
            // discovered biomes first. Ties are broken by case-insensitive display name, so locked
            // rows are ordered by their real names even though they show as "???".
            tabEntries[i].sort(Comparator
                    .comparing((BiomeEntry be) -> be.record() == null ? 1 : 0)
                    .thenComparing(be -> be.displayName(), String.CASE_INSENSITIVE_ORDER));
            // The filtered list is a copy, so later filtering never reorders or shrinks the sorted
            // master list.
            filteredEntries[i] = new ArrayList<>(tabEntries[i]);
        }
    }

    private static Tab tabForCategory(BiomeDimensionHelper.DimensionCategory cat) {
        return switch (cat) {
            case NETHER -> Tab.NETHER;
            case END -> Tab.END;
            default -> Tab.OVERWORLD;
        };
    }

    /**
     * A biome matches when its display name or its full id contains the query, ignoring case under
     * Locale.ROOT; for example, "grove" matches "minecraft:cherry_grove". Because the stream keeps
     * the master list's order, the discovered-first sort survives filtering. A null or empty query
     * restores the full list.
     */
    private void rebuildFilteredList(Tab tab, String query) {
        int idx = tab.ordinal();
        if (query == null || query.isEmpty()) {
            filteredEntries[idx] = new ArrayList<>(tabEntries[idx]);
        } else {
            String lower = query.toLowerCase(Locale.ROOT);
            filteredEntries[idx] = tabEntries[idx].stream()
                    .filter(be -> be.displayName().toLowerCase(Locale.ROOT).contains(lower)
                            || be.biomeId().toLowerCase(Locale.ROOT).contains(lower))
                    .collect(Collectors.toList());
        }
        // The scroll resets because the old offset may lie past the end of a shorter result list.
        scrollOffset = 0;
        displayScrollOffset = 0;
    }

    // ---- Rendering ---------------------------------------------------------

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        // Smooth scroll lerp
        displayScrollOffset += (scrollOffset - displayScrollOffset) * 0.35;
        // Each frame closes 35% of the remaining gap, so scrolling from 0 to 32 gives 11.2, then
        // 18.5, and so on. The snap within 0.1 px lets the approach actually land on the target
        // instead of creeping toward it forever.
        if (Math.abs(displayScrollOffset - scrollOffset) < 0.1)
            displayScrollOffset = scrollOffset;

        // Progress bar lerp (bar reflects combined progress across all tabs)
        displayProgress += (targetProgress - displayProgress) * 0.08f;
        // Progress closes 8% of the gap per frame, which is slower than scrolling, and snaps once
        // it is within 0.001.
        if (Math.abs(displayProgress - targetProgress) < 0.001f)
            displayProgress = targetProgress;

        // Widgets are drawn first. The fills below avoid the search row (64–82) and the Done
        // button (below listBottom), so the widgets stay visible.
        super.render(context, mouseX, mouseY, delta);

        // Header background
        context.fill(0, 0, width, HEADER_H, 0xD4000000);

        // --- Progress bar (no padding, flush with list edges) ---
        int barY = 24;
        int barH = 3;
        int barMaxW = width - LIST_MARGIN_X * 2;
        // The width truncates toward zero; for example, barMaxW 400 at progress 0.55 gives 220 px.
        int barW = (int) (barMaxW * displayProgress);

        // Track background
        context.fill(LIST_MARGIN_X, barY, LIST_MARGIN_X + barMaxW, barY + barH, 0x15FFFFFF);

        if (barW > 0) {
            // Tonal layer 1 — light top edge
            context.fill(LIST_MARGIN_X, barY, LIST_MARGIN_X + barW, barY + 1, 0xFF77DD99);

            // Tonal layer 2 — midtone
            context.fill(LIST_MARGIN_X, barY + 1, LIST_MARGIN_X + barW, barY + 2, 0xFF44BB66);

            // Tonal layer 3 — dark bottom edge
            context.fill(LIST_MARGIN_X, barY + 2, LIST_MARGIN_X + barW, barY + barH, 0xFF228844);
        }

        // Title text
        context.drawCenteredString(font, title, width / 2 + 1, 8, 0xFFFFFF); // shadow
        context.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);

        // --- Dimension tabs ---
        Tab[] tabs = Tab.values();
        // Integer division can leave a few unused pixels at the right edge. For example, width 427
        // gives 387/3 = 129 px per tab, and each tab leaves a 2 px gap after itself.
        int tabWidth = (width - LIST_MARGIN_X * 2) / tabs.length;

        for (int t = 0; t < tabs.length; t++) {
            Tab tab = tabs[t];
            int tx = LIST_MARGIN_X + t * tabWidth;
            boolean active = tab == activeTab;

            // Alpha 0xDD is ORed onto the tab's RGB accent to make an opaque-ish active
            // background.
            int bgColor = active ? (0xDD000000 | tab.activeColor) : 0x60000000;
            context.fill(tx, TAB_Y, tx + tabWidth - 2, TAB_Y + TAB_H, bgColor);

            // Underline: solid white when active, tab-coloured at 25% on hover
            if (active) {
                context.fill(tx, TAB_Y + TAB_H - 2, tx + tabWidth - 2, TAB_Y + TAB_H, 0xFFFFFFFF);
            }
            // This hover test uses the same tab rectangle as mouseClicked, so the preview
            // underline appears exactly where a click would switch tabs.
            if (!active && mouseX >= tx && mouseX < tx + tabWidth - 2
                    && mouseY >= TAB_Y && mouseY <= TAB_Y + TAB_H) {
                int previewColor = (tab.activeColor & 0xFFFFFF) | (0x40 << 24);
                context.fill(tx, TAB_Y + TAB_H - 2, tx + tabWidth - 2, TAB_Y + TAB_H, previewColor);
            }

            int tabIdx = tab.ordinal();
            String label = I18n.get(tab.key);
            // The badge shows the unfiltered discovered/total counts, not the number of search
            // results.
            String badge = tabDiscovered[tabIdx] + "/" + tabTotal[tabIdx];

            int labelColor = active ? 0xFFFFFF : 0xAAAAAA;
            int badgeColor = active ? 0xDDDDDD : 0x777777;

            // Tab label + badge drawn without shadow for crispness
            int labelX = tx + (tabWidth - 2 - font.width(label)) / 2;
            // Label and badge are each centred within the tab's width minus its 2 px gap.
            int badgeX = tx + (tabWidth - 2 - font.width(badge)) / 2;
            context.drawString(font, label, labelX, TAB_Y + 3, labelColor, false);
            context.drawString(font, badge, badgeX, TAB_Y + 13, badgeColor, false);
        }

        // Divider
        context.fill(LIST_MARGIN_X, LIST_TOP - 4, width - LIST_MARGIN_X, LIST_TOP - 3, 0xFF555555);

        // Dark list background
        int listRight = width - LIST_MARGIN_X;
        int listBottom = height - BOTTOM_STRIP;
        context.fill(LIST_MARGIN_X - 1, LIST_TOP - 3, listRight + 1, listBottom, 0x80000000);

        // --- Scrollable biome list for active tab ---
        context.enableScissor(LIST_MARGIN_X, LIST_TOP, listRight, listBottom);

        List<BiomeEntry> entries = filteredEntries[activeTab.ordinal()];
        // Rows shift up by the eased offset, truncated to whole pixels.
        int startY = LIST_TOP - (int) displayScrollOffset;

        for (int i = 0; i < entries.size(); i++) {
            BiomeEntry entry = entries.get(i);
            int entryY = startY + i * ENTRY_HEIGHT;

            // Rows entirely outside the list are skipped, and the scissor clips the rows that are
            // only partly visible.
            if (entryY + ENTRY_HEIGHT < LIST_TOP || entryY > listBottom)
                continue;

            boolean locked = entry.record() == null;
            // The LIST_TOP and listBottom bounds stop a row scrolled under the header or the
            // bottom strip from highlighting while clipped.
            boolean rowHovered = !entries.isEmpty()
                    && mouseX >= LIST_MARGIN_X && mouseX <= listRight
                    && mouseY >= entryY && mouseY < entryY + ENTRY_HEIGHT
                    && mouseY >= LIST_TOP && mouseY < listBottom;

            // Bottom divider line
            context.fill(LIST_MARGIN_X, entryY + ENTRY_HEIGHT - 1,
                    listRight, entryY + ENTRY_HEIGHT, 0x15FFFFFF);

            // --- Left accent bar ---
            int accentColor = locked ? 0x44FFFFFF : 0xFF000000 | entry.color();
            context.fill(LIST_MARGIN_X, entryY, LIST_MARGIN_X + 2, entryY + ENTRY_HEIGHT - 1, accentColor);

            // --- Row fill ---
            int rowBg;
            if (rowHovered) {
                rowBg = locked ? 0x22FFFFFF : 0x30FFFFFF;
            } else if (locked) {
                // Stripes alternate by index in the filtered list, so they stay continuous after a
                // search.
                rowBg = (i % 2 == 0) ? 0x12FFFFFF : 0x06FFFFFF;
            } else {
                rowBg = (i % 2 == 0) ? 0x20FFFFFF : 0x0CFFFFFF;
            }
            context.fill(LIST_MARGIN_X + 2, entryY, listRight, entryY + ENTRY_HEIGHT - 1, rowBg);

            // --- Mini color dot ---
            int dotY = entryY + 5;
            int dotColor = locked ? 0xFF444444 : (0xFF000000 | entry.color());
            context.fill(LIST_MARGIN_X + 4, dotY, LIST_MARGIN_X + 9, dotY + 5, dotColor);
            // Two translucent lines, one above and one below the 5×5 square, soften the dot's
            // edges.
            context.fill(LIST_MARGIN_X + 3, dotY - 1, LIST_MARGIN_X + 10, dotY, 0x30000000);
            context.fill(LIST_MARGIN_X + 3, dotY + 5, LIST_MARGIN_X + 10, dotY + 6, 0x30000000);

            // --- Biome name ---
            String displayName = locked ? "???" : entry.displayName();
            int nameColor = locked ? 0xFF555555 : (i % 2 == 0 ? 0xFFDDDDDD : 0xFFBBBBBB);
            // Locked rows show "???" in place of the name, and their colour dot and accent bar are
            // greyed.
            context.drawString(font, displayName, LIST_MARGIN_X + 14, entryY + 4, nameColor, false);

            // Right edge of the name
            int nameEndX = LIST_MARGIN_X + 14 + font.width(displayName);

            // Coordinates (right-most reserved area)
            int coordsStartX = listRight;
            String coordsStr = "";
            // A zero first-seen timestamp counts as unknown: the row gets a dash in the date
            // column and no coordinates.
            if (!locked && entry.record().firstSeenTimestamp > 0) {
                coordsStr = String.format("[%d, %d]", entry.record().x, entry.record().z);
                coordsStartX = listRight - font.width(coordsStr) - 4;
            }

            // Date column
            int dateColX = LIST_MARGIN_X + (int) ((listRight - LIST_MARGIN_X) * 0.55f);
            // The date column is centred at 55% of the list width; for example, a list 387 px wide
            // puts the centre at 20 + 212 = 232.
            String dateStr = "";
            int dateW = 0;
            boolean showDate = false;

            if (!locked) {
                if (entry.record().firstSeenTimestamp == 0) {
                    dateStr = "—";
                } else {
                    try {
                        dateStr = DATE_FORMATTER.format(Instant.ofEpochMilli(entry.record().firstSeenTimestamp));
                    } catch (Exception ignored) {
                        dateStr = "—";
                    }
                }
                dateW = font.width(dateStr);
                // The date is centred on its column and is dropped whenever it would come within 4
                // px of the name or the coordinates, as happens in narrow windows.
                int dateX = dateColX - dateW / 2;
                // Show date only if it doesn't overlap the name or coords
                if (nameEndX + 4 < dateX && dateX + dateW + 4 < coordsStartX) {
                    showDate = true;
                    int dateColor = entry.record().firstSeenTimestamp == 0 ? 0x44FFFFFF : 0x88FFFFFF;
                    context.drawString(font, dateStr, dateX, entryY + 4, dateColor, false);
                }
            }

            // --- Coordinates ---
            if (!locked && entry.record().firstSeenTimestamp > 0) {
                // The coordinates need a 6 px gap after whichever item precedes them, the date if
                // it was shown or otherwise the name; if there is no room, they are hidden.
                int minCoordsX = showDate ? dateColX + dateW / 2 + 6 : nameEndX + 6;
                if (coordsStartX >= minCoordsX) {
                    context.drawString(font, coordsStr, coordsStartX, entryY + 4, 0x666666, false);
                }
            }
        }

        // This message separates a tab that has no biomes at all from a search that matched
        // nothing.
        if (entries.isEmpty()) {
            Component msg = tabEntries[activeTab.ordinal()].isEmpty()
                    ? Component.translatable("gui.biomnotifier.journal.empty")
                    : Component.translatable("gui.biomnotifier.journal.noResults");
            int listH = listBottom - LIST_TOP;
            context.drawCenteredString(font, msg, width / 2, LIST_TOP + listH / 2, 0x777777);
        }

        // The scissor must be lifted here, because the scrollbar at listRight+2..+5 lies outside
        // the list's clip rectangle.
        context.disableScissor();

        // --- Scrollbar ---
        int totalH = entries.size() * ENTRY_HEIGHT;
        int listH = listBottom - LIST_TOP;

        if (totalH > listH) {
            float thumbRatio = (float) listH / totalH;
            // The thumb height is proportional to the visible share of the list, with a minimum of
            // 16 px; for example, listH 200 and totalH 800 give 50.
            int thumbH = Math.max(16, (int) (listH * thumbRatio));
            int maxScroll = Math.max(1, totalH - listH);
            // Maps an offset between 0 and maxScroll onto the free track length. For example,
            // offset 300 of 600 with a 150 px free track puts the thumb 75 px down.
            int thumbTop = LIST_TOP + (int) (displayScrollOffset / maxScroll * (listH - thumbH));

            boolean trackHovered = mouseX >= listRight + 1 && mouseX <= listRight + 6
                    && mouseY >= LIST_TOP && mouseY <= listBottom;
            boolean scrollingRecently = (System.currentTimeMillis() - lastScrollTimeMs) < 300;
            int thumbColor = (trackHovered || scrollingRecently) ? 0xCCFFFFFF : 0x60FFFFFF;

            // Track
            context.fill(listRight + 2, LIST_TOP, listRight + 5, listBottom, 0x15FFFFFF);
            // Smooth thumb
            context.fill(listRight + 3, thumbTop, listRight + 4, thumbTop + 1, thumbColor);
            // The middle section is 3 px wide, while the 1 px rows above and below it are only 1
            // px wide, which rounds the thumb's ends.
            context.fill(listRight + 2, thumbTop + 1, listRight + 5, thumbTop + thumbH - 1, thumbColor);
            context.fill(listRight + 3, thumbTop + thumbH - 1, listRight + 4, thumbTop + thumbH, thumbColor);
        }
    }

    // ---- Input -------------------------------------------------------------

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Tab[] tabs = Tab.values();
        int tabWidth = (width - LIST_MARGIN_X * 2) / tabs.length;
        // This hit test repeats render's tab geometry; the 2 px gaps between tabs don't react to
        // clicks.
        if (mouseY >= TAB_Y && mouseY <= TAB_Y + TAB_H) {
            for (int t = 0; t < tabs.length; t++) {
                int tx = LIST_MARGIN_X + t * tabWidth;
                if (mouseX >= tx && mouseX < tx + tabWidth - 2) {
                    activeTab = tabs[t];
                    scrollOffset = 0;
                    displayScrollOffset = 0;
                    // Clear search when switching tabs
                    if (searchField != null)
                        searchField.setValue("");
                    // The newly active tab is refiltered with an empty query, so it shows all its
                    // biomes to match the cleared field.
                    rebuildFilteredList(activeTab, "");
                    return true;
                }
            }
        }
        // Clicks outside the tab row go on to the widgets, such as the search box and Done.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The wheel is always consumed, even outside the list. Each notch moves two rows (32 px),
        // clamped to the range 0..totalH−listH; for example, 50 entries (800 px) with listH 200
        // allow at most 600.
        lastScrollTimeMs = System.currentTimeMillis();
        int totalH = filteredEntries[activeTab.ordinal()].size() * ENTRY_HEIGHT;
        int listH = height - BOTTOM_STRIP - LIST_TOP;
        int maxScroll = Math.max(0, totalH - listH);

        scrollOffset = Mth.clamp(scrollOffset - verticalAmount * ENTRY_HEIGHT * 2.0, 0, maxScroll);
        return true;
    }

    @Override
    public void onClose() {
        // Returns to the screen passed to the constructor rather than closing to the game.
        minecraft.setScreen(parent);
    }

    // ---- Helpers -----------------------------------------------------------

    /**
     * Resolves a vanilla biome's localised display name from its lang key.
     * Vanilla biome keys follow the pattern: {@code biome.<namespace>.<path>}
     * (dots instead of colons). I18n.get() returns the key itself when no
     * translation is found, so we fall back to title-casing the biome path.
     */
    private static String toDisplayName(String biomeId) {
        // Minecraft lang key: biome.minecraft.cherry_grove (dots, not colons)
        String translationKey = "biome." + biomeId.replace(":", ".");
        String translated = I18n.get(translationKey);
        // I18n.get returns the key unchanged when no translation is found
        if (!translated.equals(translationKey)) {
            return translated;
        }
        // Fallback: title-case the path portion, words split by '_'
        String path = biomeId.contains(":") ? biomeId.substring(biomeId.indexOf(':') + 1) : biomeId;
        // The fallback title-cases each underscore-separated word of the path; for example,
        // "mymod:dark_oak_fen" gives "Dark Oak Fen". Empty segments are kept, so a double
        // underscore yields a double space.
        return Arrays.stream(path.split("_"))
                .map(w -> w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1))
                .collect(Collectors.joining(" "));
    }

    private static int parseHexColor(String hex) {
        try {
            // Strips every "#" and surrounding whitespace before parsing base 16, so "#44AA55"
            // becomes 0x44AA55. Values that overflow an int throw and fall back to green; any
            // extra high bits are overwritten by the alpha OR in render.
            return Integer.parseInt(hex.replace("#", "").trim(), 16);
        } catch (NumberFormatException e) {
            return 0x55FF55;
        }
    }
}
