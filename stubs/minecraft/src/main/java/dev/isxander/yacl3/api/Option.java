// Stand-in for a YACL option: bound to a getter and setter, it keeps a pending value that the
// screen's save applies through the setter.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public interface Option<T> {
    Component name();

    Controller<T> controller();

    T pendingValue();

    void requestSet(T value);

    boolean changed();

    void applyValue();

    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    final class Builder<T> {
        private Component name;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, Controller<T>> controller;

        public Builder<T> name(Component name) {
            this.name = name;
            return this;
        }

        /**
         * Descriptions are dropped in this stub, unlike YACL, which shows them for the option.
         */
        public Builder<T> description(OptionDescription description) {
            return this;
        }

        /**
         * The default value is ignored here, so nothing can reset to it, while YACL keeps it for
         * the option's reset.
         */
        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = option -> controller.apply(option).build();
            return this;
        }

        public Builder<T> customController(Function<Option<T>, Controller<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            return new Bound<>(name, getter, setter, controller);
        }
    }

    final class Bound<T> implements Option<T> {
        private final Component name;
        private final Supplier<T> getter;
        private final Consumer<T> setter;
        private final Controller<T> controller;
        private T pending;

        Bound(Component name, Supplier<T> getter, Consumer<T> setter, Function<Option<T>, Controller<T>> controller) {
            this.name = name;
            this.getter = getter;
            this.setter = setter;
            this.pending = getter.get();
            this.controller = controller.apply(this);
        }

        @Override
        public Component name() {
            return name;
        }

        @Override
        public Controller<T> controller() {
            return controller;
        }

        @Override
        public T pendingValue() {
            return pending;
        }

        @Override
        public void requestSet(T value) {
            pending = value;
        }

        @Override
        public boolean changed() {
            return !Objects.equals(pending, getter.get());
        }

        @Override
        public void applyValue() {
            if (changed()) setter.accept(pending);
        }
    }
}
