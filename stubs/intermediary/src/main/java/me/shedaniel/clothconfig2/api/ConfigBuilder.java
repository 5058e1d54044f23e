// Stand-in for Cloth Config's builder and its screen, laid out plainly: the title, each category's
// name and its entries ("Name  Yes/No", a click flips one), then "Save & Quit" (hands each entry's
// value to its save consumer, runs the saving runnable, back to the parent) and "Cancel".
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class ConfigBuilder {
    private static final int CATEGORY_H = 12;
    private static final int ENTRY_H = 14;

    private final List<ConfigCategory> categories = new ArrayList<>();
    private class_437 parent;
    private class_2561 title = class_2561.method_43470("");
    private Runnable savingRunnable = () -> { };

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        for (ConfigCategory category : categories) {
            if (category.name().string().equals(name.string())) return category;
        }
        ConfigCategory category = new ConfigCategory(name);
        categories.add(category);
        return category;
    }

    public class_437 build() {
        return new class_437(title) {
            @Override
            public void render(class_332 context) {
                text(context, title.string(), (width - title.string().length() * 6) / 2, 6, 0xFFFFFFFF);
                int y = 20;
                for (ConfigCategory category : categories) {
                    text(context, category.name().string(), 20, y + 2, 0xFFFFFF55);
                    y += CATEGORY_H;
                    for (BooleanListEntry entry : category.entries()) {
                        text(context, entry.name().string(), 22, y + 3, 0xFFFFFFFF);
                        text(context, entry.value() ? "Yes" : "No", width - 40, y + 3, entry.value() ? 0xFF55FF55 : 0xFFFF5555);
                        y += ENTRY_H;
                    }
                }
                text(context, "Save & Quit", width / 2 - 110, height - 16, 0xFFFFFFFF);
                text(context, "Cancel", width / 2 + 50, height - 16, 0xFFFFFFFF);
            }

            private void text(class_332 context, String text, int x, int y, int color) {
                context.method_27535(client.field_1772, class_2561.method_43470(text), x, y, color);
            }

            @Override
            public boolean mouseClicked(double x, double y) {
                // Any click in the bottom 22 pixels counts as a button: the left half saves and
                // the right half cancels. Cloth Config's cancel asks for confirmation when entries
                // were changed, but this one leaves at once.
                if (y >= height - 22) {
                    if (x < width / 2.0) {
                        categories.forEach(category -> category.entries().forEach(BooleanListEntry::save));
                        savingRunnable.run();
                    }
                    client.method_1507(parent);
                    return true;
                }
                int rowTop = 20;
                for (ConfigCategory category : categories) {
                    rowTop += CATEGORY_H;
                    for (BooleanListEntry entry : category.entries()) {
                        if (y >= rowTop && y < rowTop + ENTRY_H) {
                            entry.toggle();
                            return true;
                        }
                        rowTop += ENTRY_H;
                    }
                }
                return false;
            }
        };
    }
}
