// Stand-in for YACL's tick box controller: "[x]" or "[ ]"; a click flips it.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.controllers.ValueController;

import net.minecraft.network.chat.Component;

public final class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {
    private final Option<Boolean> option;

    private TickBoxControllerBuilder(Option<Boolean> option) {
        this.option = option;
    }

    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        return new TickBoxControllerBuilder(option);
    }

    @Override
    public Controller<Boolean> build() {
        // Shown as text in this stub, while YACL draws a box with a tick.
        return new ValueController<>(option, value -> Component.literal(value ? "[x]" : "[ ]"), (value, fraction) -> !value);
    }
}
