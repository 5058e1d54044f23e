// Stand-in for YACL's screen, laid out plainly: the title, then each category's name and its
// options one row each, then "Save Changes" (applies the pending values through their setters,
// then runs the save runnable) and "Done" (back to the parent screen).
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.utils.Dimension;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class YACLScreen extends Screen {
    private static final int CATEGORY_H = 12;
    private static final int OPTION_H = 14;

    public final YetAnotherConfigLib config;
    private final Screen parent;

    public YACLScreen(YetAnotherConfigLib config, Screen parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Rows are stacked with no tabs or scrolling, so options past the bottom fall off screen,
        // while YACL gives each category its own tab with a scrolling list.
        int y = 20;
        for (ConfigCategory category : config.categories()) {
            y += CATEGORY_H;
            for (Option<?> option : category.options()) {
                addRenderableWidget(option.controller().provideWidget(this, Dimension.ofInt(20, y, width - 40, OPTION_H)));
                y += OPTION_H;
            }
        }
        addRenderableWidget(Button.builder(Component.literal("Save Changes"), button -> save())
            .bounds(width / 2 - 155, height - 22, 150, 20).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
            .bounds(width / 2 + 5, height - 22, 150, 20).build());
    }

    private void save() {
        for (ConfigCategory category : config.categories()) category.options().forEach(Option::applyValue);
        config.saveFunction().run();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.text(font, title.getString(), (width - font.width(title)) / 2, 6, 0xFFFFFFFF);
        int y = 20;
        for (ConfigCategory category : config.categories()) {
            graphics.text(font, category.name().getString(), 20, y + 2, 0xFFFFFF55);
            y += CATEGORY_H + category.options().size() * OPTION_H;
        }
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
