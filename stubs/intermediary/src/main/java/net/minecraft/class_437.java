// Stand-in for a screen (intermediary names); the members the host uses take plain names.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 title;
    public int width;
    public int height;
    protected class_310 client;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public final void open(class_310 client, int width, int height) {
        this.client = client;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void render(class_332 context) {
    }

    public boolean mouseClicked(double x, double y) {
        return false;
    }
}
