// Stand-in for YACL's widget base: bounds, focus and the click sound.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.utils.Dimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.sounds.SoundEvents;

public abstract class AbstractWidget implements GuiEventListener, Renderable {
    protected Dimension<Integer> dim;
    protected boolean focused;

    protected AbstractWidget(Dimension<Integer> dim) {
        this.dim = dim;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= dim.x() && mouseY >= dim.y() && mouseX < dim.x() + dim.width() && mouseY < dim.y() + dim.height();
    }

    protected void playDownSound() {
        Minecraft.getInstance().playUiSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    @Override
    public void setFocused(boolean focused) {
        if (focused) {
            this.focused = true;
        } else {
            unfocus();
        }
    }

    public void unfocus() {
        focused = false;
    }
}
