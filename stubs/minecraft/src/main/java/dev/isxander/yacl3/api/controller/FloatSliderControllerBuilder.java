// Stand-in for YACL's float slider: a click along the slider's half of the row picks the value,
// in steps.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.controllers.ValueController;

import net.minecraft.network.chat.Component;

public final class FloatSliderControllerBuilder implements ControllerBuilder<Float> {
    private final Option<Float> option;
    private float min;
    private float max;
    private float step = 1f;
    private ValueFormatter<Float> formatter = value -> Component.literal(String.valueOf(value));

    private FloatSliderControllerBuilder(Option<Float> option) {
        this.option = option;
    }

    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder(option);
    }

    public FloatSliderControllerBuilder range(float min, float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public FloatSliderControllerBuilder step(float step) {
        this.step = step;
        return this;
    }

    public FloatSliderControllerBuilder valueFormatter(ValueFormatter<Float> formatter) {
        this.formatter = formatter;
        return this;
    }

    @Override
    public Controller<Float> build() {
        // One click sets the value here, while YACL's slider also follows a drag.
        return new ValueController<>(option, formatter::format,
            (value, fraction) -> min + Math.round(fraction * (max - min) / step) * step);
    }
}
