// Stand-in for the Minecraft client (intermediary names). Beside what the mod reads, it carries the
// host's part: starting through the loader's hooks, joining a level, moving the player, ticking,
// rendering the HUD and the open screen, and clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    /** What the mod loader adds to the game. */
    public interface Hooks {
        List<String> start();

        void endTick(class_310 client);

        void renderHud(class_332 context);

        class_437 configScreen(class_437 parent);
    }

    private static class_310 instance;

    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    public class_437 screen;
    private final class_1144 soundManager = new class_1144();
    private final class_1041 window = new class_1041();
    private final Hooks hooks;

    private class_310(Hooks hooks) {
        this.hooks = hooks;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        // A null screen stays null here; the game opens the title screen instead when no level is
        // loaded.
        this.screen = screen;
        if (screen != null) screen.open(this, window.method_4486(), window.method_4502());
    }

    // ---- The host's part ---------------------------------------------------

    public static class_310 start(Hooks hooks) {
        instance = new class_310(hooks);
        List<String> namespaces = new ArrayList<>(hooks.start());
        namespaces.add(0, "minecraft");
        class_5250.loadLanguage(namespaces);
        return instance;
    }

    /** Joins a level holding the given biomes, the player in the first. */
    public void join(List<String> biomes) {
        field_1687 = new class_638(biomes);
        field_1724 = new class_746();
        moveTo(biomes.get(0));
    }

    public void moveTo(String biomeId) {
        field_1724.position = field_1687.positionIn(biomeId);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) hooks.endTick(this);
    }

    /** Draws one frame: the HUD while in a level, then the open screen. */
    public List<class_332.Drawn> render() {
        class_332 context = new class_332();
        if (field_1687 != null) hooks.renderHud(context);
        if (screen != null) screen.render(context);
        return context.drawn();
    }

    /** Clicks the first text on screen that reads exactly so. */
    public boolean clickText(String text) {
        for (class_332.Drawn drawn : render()) {
            if (text.equals(drawn.text()) && screen != null) return screen.mouseClicked(drawn.x() + 1, drawn.y() + 1);
        }
        return false;
    }

    public void openConfigScreen() {
        method_1507(hooks.configScreen(screen));
    }
}
