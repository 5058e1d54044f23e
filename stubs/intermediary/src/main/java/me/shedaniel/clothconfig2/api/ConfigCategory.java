// Stand-in for a Cloth Config category: a name and its entries.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.minecraft.class_2561;

public class ConfigCategory {
    private final class_2561 name;
    private final List<BooleanListEntry> entries = new ArrayList<>();

    ConfigCategory(class_2561 name) {
        this.name = name;
    }

    public class_2561 name() {
        return name;
    }

    public List<BooleanListEntry> entries() {
        return entries;
    }

    /**
     * Takes only boolean entries; Cloth Config accepts any config entry.
     */
    public ConfigCategory addEntry(BooleanListEntry entry) {
        entries.add(entry);
        return this;
    }
}
