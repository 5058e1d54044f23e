// Stand-in for a key press (26.2 form).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
