// Stand-in for YACL's boolean controller: "True"/"False" (green/red when coloured); a click flips it.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.controllers.ValueController;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public final class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
    private final Option<Boolean> option;
    private boolean coloured;

    private BooleanControllerBuilder(Option<Boolean> option) {
        this.option = option;
    }

    public static BooleanControllerBuilder create(Option<Boolean> option) {
        return new BooleanControllerBuilder(option);
    }

    public BooleanControllerBuilder coloured(boolean coloured) {
        this.coloured = coloured;
        return this;
    }

    @Override
    public Controller<Boolean> build() {
        boolean colour = coloured;
        return new ValueController<>(option, value -> {
            // The words are fixed English here, while YACL takes them from translations and lets
            // another formatter be set.
            Component text = Component.literal(value ? "True" : "False");
            return colour ? text.copy().withStyle(value ? ChatFormatting.GREEN : ChatFormatting.RED) : text;
        }, (value, fraction) -> !value);
    }
}
