// Stand-in for a biome (intermediary names).
package net.minecraft;

public final class class_1959 {
}
