// Stand-in for Cloth Config's boolean entry: it keeps its value until save hands it on.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public class BooleanListEntry {
    private final class_2561 name;
    private final Consumer<Boolean> saveConsumer;
    private boolean value;

    public BooleanListEntry(class_2561 name, boolean value, Consumer<Boolean> saveConsumer) {
        this.name = name;
        this.value = value;
        this.saveConsumer = saveConsumer;
    }

    public class_2561 name() {
        return name;
    }

    public boolean value() {
        return value;
    }

    public void toggle() {
        value = !value;
    }

    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }
}
