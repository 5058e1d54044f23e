/*
 * Shows a journal of every biome in the current level's biome registry, split into Overworld,
 * Nether and End tabs, with visited biomes showing their name, first-seen date and coordinates and
 * unvisited ones masked as "???". init builds the per-tab lists from the registry and the visit
 * tracker, and the search box's responder then narrows the active tab's list into filteredEntries.
 * Each frame, extractRenderState reads that filtered list and eases the drawn scroll position and
 * progress bar toward targets set elsewhere. mouseClicked switches tabs and clears the search,
 * mouseScrolled moves the target scroll offset within the list's height, and closing returns to
 * the parent screen.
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
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;

public class BiomesJournalScreen extends Screen {

    /**
     * Row height in pixels. It sets each row's y position, the wheel step (two rows per scroll
     * unit) and the total content height used for scroll limits.
     */
    private static final int ENTRY_HEIGHT = 16;
    private static final int LIST_MARGIN_X = 20;
    /**
     * Height of the dark band behind the title, progress bar and tabs.
     */
    private static final int HEADER_H = 62;
    private static final int TAB_Y = 34;
    private static final int TAB_H = 24;
    private static final int SEARCH_Y = 64;
    private static final int SEARCH_H = 18;
    /**
     * Top of the clipped list area. The list ends at height - BOTTOM_STRIP, which leaves room for
     * the Done button placed at height - 28.
     */
    private static final int LIST_TOP = 94;
    private static final int BOTTOM_STRIP = 36;

    private static final int DOT_LOCKED_OUTLINE = 0xFF3A3A3A;
    private static final int DOT_LOCKED_INNER = 0xFF1A1A1A;
    private static final int COORD_RIGHT_PAD = 10;
    private static final DateTimeFormatter DATE_FORMATTER =
            DateTimeFormatter.ofPattern("MMM d, yyyy");

    /**
     * A tab's ordinal indexes the four parallel arrays below. activeColor is plain RGB, and an
     * alpha byte is OR-ed in at draw time.
     */
    private enum Tab {
        OVERWORLD("gui.biomnotifier.journal.tab.overworld", 0x44AA55),
        NETHER("gui.biomnotifier.journal.tab.nether", 0xCC4422),
        END("gui.biomnotifier.journal.tab.end", 0xAA66CC);

        final String key;
        final int activeColor;

        Tab(String key, int activeColor) {
            this.key = key;
            this.activeColor = activeColor;
        }
    }

    /**
     * A null record marks a biome that has not been visited, which is drawn as a locked row.
     */
    private record BiomeEntry(
            String biomeId,
            String displayName,
            int color,
            BiomeVisitTracker.VisitRecord record
    ) {}

    /**
     * Each array is indexed by Tab.ordinal(). tabEntries holds the full sorted list, and
     * filteredEntries is the list actually drawn, which is replaced on each rebuild rather than
     * edited in place.
     */
    private final List<BiomeEntry>[] tabEntries = new List[Tab.values().length];
    private final List<BiomeEntry>[] filteredEntries = new List[Tab.values().length];
    private final int[] tabTotal = new int[Tab.values().length];
    private final int[] tabDiscovered = new int[Tab.values().length];

    private Tab activeTab = Tab.OVERWORLD;

    /**
     * Target offset in pixels, changed by the wheel and clamped to the content height.
     * displayScrollOffset trails it and is the value used for drawing.
     */
    private double scrollOffset = 0;

    private double displayScrollOffset = 0;

    /**
     * Fraction from 0 to 1 of discovered biomes over all registry biomes, summed across all tabs.
     */
    private float targetProgress = 0f;
    private float displayProgress = 0f;

    /**
     * Time of the last wheel event. The scrollbar thumb stays highlighted for 300 ms after it.
     */
    private long lastScrollTimeMs = 0;

    private final Screen parent;
    private EditBox searchField;

    public BiomesJournalScreen(Screen parent) {
        super(Component.translatable("gui.biomnotifier.journal.title"));
        this.parent = parent;
        // The generic arrays start out holding nulls, so each slot needs a list before anything
        // reads it.
        for (int i = 0; i < Tab.values().length; i++) {
            tabEntries[i] = new ArrayList<>();
            filteredEntries[i] = new ArrayList<>();
        }
    }

    @Override
    protected void init() {
        Minecraft mc = Minecraft.getInstance();
        ModConfig.ModConfigData config = ConfigManager.getConfig();

        // The lists must be built before the progress target below is computed from tabTotal and
        // tabDiscovered.
        buildEntryLists(mc, config);

        // The width is capped at 240 and shrinks on narrow screens, leaving 20 px on each side.
        // For example, a screen 200 wide gives a 160-wide field at x = 20.
        int sfWidth = Math.min(240, width - 40);
        searchField = new EditBox(font,
                (width - sfWidth) / 2,
                SEARCH_Y, sfWidth, SEARCH_H, Component.empty());
        searchField.setMaxLength(64);
        searchField.setHint(Component.translatable("gui.biomnotifier.journal.search"));
        // Fires on every text change and filters only the tab that is active at that moment.
        searchField.setResponder(q -> rebuildFilteredList(activeTab, q));
        addRenderableWidget(searchField);

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, btn -> onClose())
                .bounds(width / 2 - 75, height - 28, 150, 20).build());

        // Resetting these makes the bar grow from zero and the list start at the top each time
        // init runs.
        scrollOffset = 0;
        displayScrollOffset = 0;
        lastScrollTimeMs = 0;
        displayProgress = 0f;

        int totalBiomes = 0, totalDiscovered = 0;
        for (int i = 0; i < Tab.values().length; i++) {
            totalBiomes += tabTotal[i];
            totalDiscovered += tabDiscovered[i];
        }
        // For example, 12 discovered out of 64 gives 0.1875. With no biomes, such as when there is
        // no level, the target stays 0 instead of dividing by zero.
        targetProgress = totalBiomes > 0 ? (float) totalDiscovered / totalBiomes : 0f;
    }

    private void buildEntryLists(Minecraft mc, ModConfig.ModConfigData config) {
        Map<String, BiomeVisitTracker.VisitRecord> visited =
                BiomeVisitTracker.getVisitedBiomes();

        for (int i = 0; i < Tab.values().length; i++) {
            tabEntries[i].clear();
            tabDiscovered[i] = 0;
            tabTotal[i] = 0;
        }

        // Without a loaded level the counts stay zero and no entries are added.
        if (mc.level == null) return;

        Registry<Biome> biomeRegistry = mc.level.registryAccess().lookupOrThrow(Registries.BIOME);

        biomeRegistry.listElements().forEach(biomeRef -> {
            // Any category other than NETHER or END falls into the Overworld tab.
            BiomeDimensionHelper.DimensionCategory cat = BiomeDimensionHelper.classify(biomeRef);
            Tab tab = tabForCategory(cat);
            int idx = tab.ordinal();

            String biomeId = biomeRef.key().identifier().toString();

            // Counted whether or not the biome was visited, so this is the denominator of the tab
            // badge.
            tabTotal[idx]++;

            BiomeVisitTracker.VisitRecord rec = visited.get(biomeId);
            String name = toDisplayName(biomeId);
            // The configured hex string becomes RGB, and unparsable strings fall back to a default
            // green.
            int color = parseHexColor(config.getBiomeColor(biomeId));

            tabEntries[idx].add(new BiomeEntry(biomeId, name, color, rec));
            if (rec != null) tabDiscovered[idx]++;
        });

        // Discovered biomes first, then alphabetical
        for (int i = 0; i < Tab.values().length; i++) {
            // The first key is 0 for visited and 1 for unvisited, so visited entries come first.
            // Both groups are then ordered by display name ignoring case, which includes the
            // hidden names of locked rows.
            tabEntries[i].sort(Comparator
                    .comparing((BiomeEntry be) -> be.record() == null ? 1 : 0)
                    .thenComparing(be -> be.displayName(), String.CASE_INSENSITIVE_ORDER));
            // A copy, so that filtering can replace filteredEntries without touching the master
            // list.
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
     * Matches the query case-insensitively against either the display name or the id. For example,
     * "jungle" also matches "minecraft:bamboo_jungle". Locked entries can match by their real name
     * even though it is hidden. Scroll resets because the old offset may lie beyond a shorter
     * list.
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
        scrollOffset = 0;
        displayScrollOffset = 0;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        // Ease the progress bar and scroll position towards their targets
        displayProgress = Mth.lerp(0.08f, displayProgress, targetProgress);
        // Snaps to the target once within 0.001, so the easing ends instead of creeping toward the
        // target forever.
        if (Math.abs(displayProgress - targetProgress) < 0.001f) {
            displayProgress = targetProgress;
        }

        // Scrolling eases faster than the bar, at 35% of the remaining gap per frame, and snaps
        // once within 0.05 px.
        displayScrollOffset = Mth.lerp(0.35f, displayScrollOffset, scrollOffset);
        if (Math.abs(displayScrollOffset - scrollOffset) < 0.05) {
            displayScrollOffset = scrollOffset;
        }

        graphics.fill(0, 0, width, HEADER_H, 0xD4000000);

        String titleStr = title.getString();
        int titleX = width / 2 - font.width(titleStr) / 2;
        // The title is drawn twice, one pixel apart, which thickens the glyphs.
        graphics.text(font, titleStr, titleX + 1, 8, 0xFFFFFFFF, false);
        graphics.text(font, titleStr, titleX, 8, 0xFFFFFFFF, false);

        int barLeft = LIST_MARGIN_X;
        int barRight = width - LIST_MARGIN_X;
        int barWidth = barRight - barLeft;

        graphics.fill(barLeft, 22, barRight, 25, 0xFF2A2A2A);

        // For example, a 280 px bar at progress 0.5 fills 140 px, drawn as three one-pixel rows in
        // light, mid and dark green.
        int fillWidth = (int) (barWidth * displayProgress);
        if (fillWidth > 0) {
            graphics.fill(barLeft, 22, barLeft + fillWidth, 23, 0xFF77DD99);
            graphics.fill(barLeft, 23, barLeft + fillWidth, 24, 0xFF44BB66);
            graphics.fill(barLeft, 24, barLeft + fillWidth, 25, 0xFF228844);
        }

        Tab[] tabs = Tab.values();
        // Integer division, so spare pixels are left on the right. For example, width 427 gives
        // 387 / 3 = 129 px per tab.
        int tabWidth = (width - 2 * LIST_MARGIN_X) / tabs.length;

        graphics.fill(LIST_MARGIN_X, TAB_Y, width - LIST_MARGIN_X, TAB_Y + TAB_H, 0x90000000);

        for (int t = 0; t < tabs.length; t++) {
            Tab tab = tabs[t];
            int tx = LIST_MARGIN_X + t * tabWidth;
            int tw = tabWidth - 1;
            boolean active = tab == activeTab;

            if (active) {
                // A 3 px underline at the tab's bottom edge, fully opaque for the active tab and
                // at 0x40 alpha for a hovered one.
                graphics.fill(tx, TAB_Y + TAB_H - 3, tx + tw, TAB_Y + TAB_H, 0xFF000000 | tab.activeColor);
            } else if (mouseX >= tx && mouseX < tx + tabWidth - 2
                    && mouseY >= TAB_Y && mouseY <= TAB_Y + TAB_H) {
                graphics.fill(tx, TAB_Y + TAB_H - 3, tx + tw, TAB_Y + TAB_H, 0x40000000 | tab.activeColor);
            }

            if (t < tabs.length - 1) {
                graphics.fill(tx + tw, TAB_Y + 2, tx + tw + 1, TAB_Y + TAB_H - 2, 0x40FFFFFF);
            }

            int tabIdx = tab.ordinal();
            String label = I18n.get(tab.key);
            String badge = tabDiscovered[tabIdx] + "/" + tabTotal[tabIdx];
            int labelColor = active ? 0xFFFFFFFF : 0xFF888888;
            int badgeColor = active ? 0xFFCCCCCC : 0xFF555555;

            int labelX = tx + (tw - font.width(label)) / 2;
            int badgeX = tx + (tw - font.width(badge)) / 2;

            graphics.text(font, label, labelX, TAB_Y + 3, labelColor, false);
            graphics.text(font, badge, badgeX, TAB_Y + 13, badgeColor, false);
        }

        // A one-pixel divider line just above the list background.
        graphics.fill(LIST_MARGIN_X, LIST_TOP - 4, width - LIST_MARGIN_X, LIST_TOP - 3, 0xFF555555);

        int listRight = width - LIST_MARGIN_X;
        int listBottom = height - BOTTOM_STRIP;

        graphics.fill(LIST_MARGIN_X - 1, LIST_TOP - 3, listRight + 1, listBottom, 0x80000000);

        // Clips rows that are partly scrolled past the top or bottom edge.
        graphics.enableScissor(LIST_MARGIN_X, LIST_TOP, listRight, listBottom);

        List<BiomeEntry> entries = filteredEntries[activeTab.ordinal()];
        // Row i sits at startY + i * 16. For example, an offset of 40 puts row 0 at LIST_TOP - 40,
        // where it is clipped.
        int startY = LIST_TOP - (int) displayScrollOffset;

        for (int i = 0; i < entries.size(); i++) {
            BiomeEntry entry = entries.get(i);
            int entryY = startY + i * ENTRY_HEIGHT;

            // Rows lying wholly outside the visible band are skipped before any drawing.
            if (entryY + ENTRY_HEIGHT < LIST_TOP || entryY > listBottom) continue;

            boolean locked = entry.record() == null;
            // The hover test also requires the mouse to be inside the list band, so the clipped
            // part of an edge row does not highlight.
            boolean hovered = mouseX >= LIST_MARGIN_X && mouseX <= listRight
                    && mouseY >= entryY && mouseY < entryY + ENTRY_HEIGHT
                    && mouseY >= LIST_TOP && mouseY <= listBottom;

            int rowBg;
            if (hovered) {
                rowBg = locked ? 0x24FFFFFF : 0x44FFFFFF;
            } else {
                // Alternating stripes by index, fainter for locked rows.
                rowBg = locked
                        ? (i % 2 == 0 ? 0x14FFFFFF : 0x08FFFFFF)
                        : (i % 2 == 0 ? 0x28FFFFFF : 0x14FFFFFF);
            }
            graphics.fill(LIST_MARGIN_X, entryY, listRight, entryY + ENTRY_HEIGHT, rowBg);

            int accentColor = locked ? 0xFF555555 : (0xFF000000 | entry.color());
            graphics.fill(LIST_MARGIN_X, entryY, LIST_MARGIN_X + 2, entryY + ENTRY_HEIGHT, accentColor);

            graphics.fill(LIST_MARGIN_X + 2, entryY + ENTRY_HEIGHT - 1, listRight, entryY + ENTRY_HEIGHT, 0x15FFFFFF);

            int dotY = entryY + 5;
            // Locked rows get a hollow dark square. Visited rows get a 5x5 square in the biome
            // color with darkened strips above and below it.
            if (locked) {
                graphics.fill(LIST_MARGIN_X + 3, dotY - 1, LIST_MARGIN_X + 10, dotY + 6, DOT_LOCKED_OUTLINE);
                graphics.fill(LIST_MARGIN_X + 4, dotY, LIST_MARGIN_X + 9, dotY + 5, DOT_LOCKED_INNER);
            } else {
                int dotColor = 0xFF000000 | entry.color();
                graphics.fill(LIST_MARGIN_X + 4, dotY, LIST_MARGIN_X + 9, dotY + 5, dotColor);
                graphics.fill(LIST_MARGIN_X + 3, dotY - 1, LIST_MARGIN_X + 10, dotY, 0x30000000);
                graphics.fill(LIST_MARGIN_X + 3, dotY + 5, LIST_MARGIN_X + 10, dotY + 6, 0x30000000);
            }

            String displayName = locked ? "???" : entry.displayName();
            int nameColor = locked
                    ? 0x88444444
                    : (i % 2 == 0 ? 0xFFDDDDDD : 0xFFBBBBBB);
            graphics.text(font, displayName, LIST_MARGIN_X + 14, entryY + 4, nameColor, false);

            if (!locked) {
                // A positive first-seen timestamp is what the code treats as having coordinates to
                // show.
                boolean hasCoords = entry.record().firstSeenTimestamp > 0;
                int coordsStartX = 0;
                String meta = "";
                if (hasCoords) {
                    meta = String.format("[%d, %d]", entry.record().x, entry.record().z);
                    // Coordinates are right-aligned with 10 px padding. Without coordinates,
                    // coordsStartX only serves as the right limit for the date.
                    coordsStartX = listRight - font.width(meta) - COORD_RIGHT_PAD;
                } else {
                    coordsStartX = listRight - COORD_RIGHT_PAD;
                }

                String dateStr;
                int dateColor;
                if (entry.record().firstSeenTimestamp == 0) {
                    dateStr = "—";
                    dateColor = 0xFF444444;
                } else {
                    dateStr = DATE_FORMATTER.format(
                            Instant.ofEpochMilli(entry.record().firstSeenTimestamp)
                                    .atZone(ZoneId.systemDefault()));
                    dateColor = 0xFF777777;
                }
                int nameEndX = LIST_MARGIN_X + 14 + font.width(displayName);
                int dateWidth = font.width(dateStr);
                // The date column is centred at 55% of the list width. For example, a list 387 px
                // wide centres it at LIST_MARGIN_X + 212.
                int dateColX = LIST_MARGIN_X + (int) ((listRight - LIST_MARGIN_X) * 0.55f);
                int dateX = dateColX - dateWidth / 2;

                // Only draw date and coordinates when they don't overlap the name or each other
                boolean canFitDate = (nameEndX + 4 < dateX) && (dateX + dateWidth + 4 < coordsStartX);
                if (canFitDate) {
                    graphics.text(font, dateStr, dateX, entryY + 4, dateColor, false);
                }

                // Coordinates need a 6 px gap after the date if the date was drawn, otherwise
                // after the name.
                boolean canFitCoords = hasCoords && (coordsStartX > (canFitDate ? dateX + dateWidth + 6 : nameEndX + 6));
                if (canFitCoords) {
                    graphics.text(font, meta, coordsStartX, entryY + 4, 0xFF555555, false);
                }
            }
        }

        // Tells apart a tab with no biomes at all from a search that matched nothing.
        if (entries.isEmpty()) {
            String emptyMsg = tabEntries[activeTab.ordinal()].isEmpty()
                    ? Component.translatable("gui.biomnotifier.journal.empty").getString()
                    : Component.translatable("gui.biomnotifier.journal.noResults").getString();
            int listH = listBottom - LIST_TOP;
            int emptyX = width / 2 - font.width(emptyMsg) / 2;
            graphics.text(font, emptyMsg, emptyX, LIST_TOP + listH / 2, 0xFF777777, false);
        }

        graphics.disableScissor();

        // The scrollbar appears only when the content is taller than the list. For example, listH
        // 200 and totalH 800 give a 50 px thumb and maxScroll 600, so offset 300 puts thumbTop at
        // LIST_TOP + 75. The thumb is at least 16 px tall.
        int totalH = entries.size() * ENTRY_HEIGHT;
        int listH = listBottom - LIST_TOP;
        if (totalH > listH) {
            float thumbRatio = (float) listH / totalH;
            int thumbH = Math.max(16, (int) (listH * thumbRatio));
            int maxScroll = Math.max(1, totalH - listH);
            int thumbTop = LIST_TOP + (int) ((displayScrollOffset / maxScroll) * (listH - thumbH));

            boolean thumbHovered = mouseX >= listRight + 1 && mouseX <= listRight + 6
                    && mouseY >= thumbTop && mouseY <= thumbTop + thumbH;
            // True for 300 ms after the last wheel event, keeping the thumb lit while scrolling.
            boolean activelyScrolling = (System.currentTimeMillis() - lastScrollTimeMs) < 300;

            int thumbColor = (thumbHovered || activelyScrolling) ? 0xFFE0E0E0 : 0xFFAAAAAA;

            graphics.fill(listRight + 2, LIST_TOP, listRight + 5, listBottom, 0x30FFFFFF);

            // The first and last thumb rows are one pixel narrower, which rounds the thumb's ends.
            graphics.fill(listRight + 3, thumbTop, listRight + 4, thumbTop + 1, thumbColor);
            graphics.fill(listRight + 2, thumbTop + 1, listRight + 5, thumbTop + thumbH - 1, thumbColor);
            graphics.fill(listRight + 3, thumbTop + thumbH - 1, listRight + 4, thumbTop + thumbH, thumbColor);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        Tab[] tabs = Tab.values();
        int tabWidth = (width - 2 * LIST_MARGIN_X) / tabs.length;
        double mouseX = event.x();
        double mouseY = event.y();

        // Only the tab strip is hit-tested here. Switching tabs clears the search text and
        // rebuilds that tab's filtered list from scratch.
        if (mouseY >= TAB_Y && mouseY <= TAB_Y + TAB_H) {
            for (int t = 0; t < tabs.length; t++) {
                int tx = LIST_MARGIN_X + t * tabWidth;
                if (mouseX >= tx && mouseX < tx + tabWidth - 2) {
                    this.activeTab = tabs[t];
                    this.scrollOffset = 0;
                    this.displayScrollOffset = 0;
                    if (searchField != null) searchField.setValue("");
                    rebuildFilteredList(activeTab, "");
                    return true;
                }
            }
        }
        // Clicks outside the tabs go to the widgets, meaning the search field and the Done button.
        return super.mouseClicked(event, doubled);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Repeats the list geometry from rendering. maxScroll is 0 when everything fits, so the
        // wheel then changes nothing.
        int totalH = filteredEntries[activeTab.ordinal()].size() * ENTRY_HEIGHT;
        int listH = height - BOTTOM_STRIP - LIST_TOP;
        int maxScroll = Math.max(0, totalH - listH);

        // Each scroll unit moves 32 px, with positive amounts moving up. For example, one notch
        // down (-1) from offset 0 gives 32, clamped to maxScroll.
        scrollOffset = Mth.clamp(
                scrollOffset - verticalAmount * ENTRY_HEIGHT * 2,
                0, maxScroll);
        lastScrollTimeMs = System.currentTimeMillis();
        // The event is consumed wherever the pointer is.
        return true;
    }

    @Override
    public void onClose() {
        minecraft.setScreenAndShow(parent);
    }

    private static String toDisplayName(String biomeId) {
        // For example, "minecraft:cherry_grove" becomes the key "biome.minecraft.cherry_grove".
        // I18n.get returns the key itself when no translation exists, which the equality check
        // detects.
        String translationKey = "biome." + biomeId.replace(":", ".");
        String translated = I18n.get(translationKey);
        if (!translated.equals(translationKey)) return translated;
        // No translation: title-case the path part of the id
        String path = biomeId.contains(":")
                ? biomeId.substring(biomeId.indexOf(':') + 1)
                : biomeId;
        // For example, "mymod:ash_field" becomes "Ash Field". Empty pieces from doubled
        // underscores stay empty, which gives double spaces.
        return Arrays.stream(path.split("_"))
                .map(w -> w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1))
                .collect(Collectors.joining(" "));
    }

    private static int parseHexColor(String hex) {
        try {
            // Strips "#" and surrounding whitespace, so "#44AA55" parses to 0x44AA55. Text that is
            // not hex, or that overflows an int, falls back to green.
            return Integer.parseInt(hex.replace("#", "").trim(), 16);
        } catch (NumberFormatException e) {
            return 0x55FF55;
        }
    }
}
