// Stand-in for a mouse click (26.2 form).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
