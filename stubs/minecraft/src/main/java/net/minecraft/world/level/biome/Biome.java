// Stand-in for a biome; the host's level knows each biome by its registry key.
package net.minecraft.world.level.biome;

public final class Biome {
}
