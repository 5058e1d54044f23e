// Stand-in for a sound event (intermediary names).
package net.minecraft;

public record class_3414(String id) {
}
