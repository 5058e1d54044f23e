// Stand-in for a YACL button option: its widget runs the action when clicked.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.utils.Dimension;
import dev.isxander.yacl3.gui.AbstractWidget;
import dev.isxander.yacl3.gui.YACLScreen;
import dev.isxander.yacl3.gui.controllers.ControllerWidget;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public final class ButtonOption implements Option<BiConsumer<YACLScreen, ButtonOption>> {
    private final Component name;
    private final Component text;
    private final BiConsumer<YACLScreen, ButtonOption> action;

    private ButtonOption(Component name, Component text, BiConsumer<YACLScreen, ButtonOption> action) {
        this.name = name;
        this.text = text;
        this.action = action;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public BiConsumer<YACLScreen, ButtonOption> action() {
        return action;
    }

    @Override
    public Component name() {
        return name;
    }

    @Override
    public Controller<BiConsumer<YACLScreen, ButtonOption>> controller() {
        ButtonOption option = this;
        return new Controller<>() {
            @Override
            public Option<BiConsumer<YACLScreen, ButtonOption>> option() {
                return option;
            }

            @Override
            public Component formatValue() {
                return text;
            }

            @Override
            public AbstractWidget provideWidget(YACLScreen screen, Dimension<Integer> dimension) {
                return new ControllerWidget<>(this, screen, dimension) {
                    @Override
                    public boolean mouseClicked(double mouseX, double mouseY, int button) {
                        if (!isMouseOver(mouseX, mouseY)) return false;
                        playDownSound();
                        action.accept(screen, option);
                        return true;
                    }
                };
            }
        };
    }

    @Override
    public BiConsumer<YACLScreen, ButtonOption> pendingValue() {
        return action;
    }

    @Override
    public void requestSet(BiConsumer<YACLScreen, ButtonOption> value) {
    }

    @Override
    public boolean changed() {
        return false;
    }

    @Override
    public void applyValue() {
    }

    public static final class Builder {
        private Component name;
        private Component text = Component.empty();
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(Component name) {
            this.name = name;
            return this;
        }

        /**
         * The description is dropped in this stub, while YACL keeps it and shows it for the
         * option.
         */
        public Builder description(OptionDescription description) {
            return this;
        }

        public Builder text(Component text) {
            this.text = text;
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        public ButtonOption build() {
            return new ButtonOption(name, text, action);
        }
    }
}
