// Stand-in for YACL's controller widget: the option's name at the left of its row and the
// controller's value text at the right.
package dev.isxander.yacl3.gui.controllers;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.utils.Dimension;
import dev.isxander.yacl3.gui.AbstractWidget;
import dev.isxander.yacl3.gui.YACLScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class ControllerWidget<T extends Controller<?>> extends AbstractWidget {
    protected final T control;
    protected final YACLScreen screen;

    protected ControllerWidget(T control, YACLScreen screen, Dimension<Integer> dim) {
        super(dim);
        this.control = control;
        this.screen = screen;
    }

    protected Component getValueText() {
        return control.formatValue();
    }

    protected int getUnhoveredControlWidth() {
        return Minecraft.getInstance().font.width(getValueText());
    }

    protected int getHoveredControlWidth() {
        return getUnhoveredControlWidth();
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Only the two texts are drawn here, while YACL also draws the row's background and hover
     * highlight.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        var font = Minecraft.getInstance().font;
        int textY = dim.y() + (dim.height() - 8) / 2;
        graphics.text(font, control.option().name(), dim.x() + 2, textY, 0xFFFFFFFF, true);
        int width = isMouseOver(mouseX, mouseY) ? getHoveredControlWidth() : getUnhoveredControlWidth();
        graphics.text(font, getValueText(), dim.x() + dim.width() - 2 - width, textY, 0xFFFFFFFF, true);
    }
}
