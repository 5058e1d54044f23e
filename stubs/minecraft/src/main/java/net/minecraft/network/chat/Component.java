// Stand-in for Minecraft's text component; translatable text resolves through the loaded
// language and falls back to its key.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent empty() {
        return literal("");
    }

    Style getStyle();

    String getString();

    MutableComponent copy();
}
