// Stand-in for YACL's integer slider: a click along the slider's half of the row picks the value,
// in steps.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.controllers.ValueController;

import net.minecraft.network.chat.Component;

public final class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
    private final Option<Integer> option;
    private int min;
    private int max;
    private int step = 1;
    private ValueFormatter<Integer> formatter = value -> Component.literal(String.valueOf(value));

    private IntegerSliderControllerBuilder(Option<Integer> option) {
        this.option = option;
    }

    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder(option);
    }

    public IntegerSliderControllerBuilder range(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public IntegerSliderControllerBuilder step(int step) {
        this.step = step;
        return this;
    }

    public IntegerSliderControllerBuilder valueFormatter(ValueFormatter<Integer> formatter) {
        this.formatter = formatter;
        return this;
    }

    @Override
    public Controller<Integer> build() {
        // One click sets the value here, while YACL's slider also follows a drag.
        return new ValueController<>(option, formatter::format,
            (value, fraction) -> min + (int) Math.round(fraction * (max - min) / step) * step);
    }
}
