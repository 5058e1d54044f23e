// Stand-in for YACL's built-in controllers: the value shown through a formatter, and a click on
// the value half of the row sets the pending value (the click's place along it given from 0 to 1).
package dev.isxander.yacl3.gui.controllers;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.utils.Dimension;
import dev.isxander.yacl3.gui.AbstractWidget;
import dev.isxander.yacl3.gui.YACLScreen;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public final class ValueController<T> implements Controller<T> {
    private final Option<T> option;
    private final Function<T, Component> formatter;
    private final BiFunction<T, Double, T> onClick;

    public ValueController(Option<T> option, Function<T, Component> formatter, BiFunction<T, Double, T> onClick) {
        this.option = option;
        this.formatter = formatter;
        this.onClick = onClick;
    }

    @Override
    public Option<T> option() {
        return option;
    }

    @Override
    public Component formatValue() {
        return formatter.apply(option.pendingValue());
    }

    @Override
    public AbstractWidget provideWidget(YACLScreen screen, Dimension<Integer> dimension) {
        return new ControllerWidget<>(this, screen, dimension) {
            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                double half = dim.width() / 2.0;
                if (!isMouseOver(mouseX, mouseY) || mouseX < dim.x() + half) return false;
                playDownSound();
                option.requestSet(onClick.apply(option.pendingValue(), Math.min(1, (mouseX - dim.x() - half) / (half - 4))));
                return true;
            }
        };
    }
}
