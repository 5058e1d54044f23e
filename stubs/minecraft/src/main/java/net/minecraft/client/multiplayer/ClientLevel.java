// Stand-in for the client's level. Its biome registry holds the game's biomes, tagged Nether or
// End as the game tags them, and any others given as "ns:path", "ns:path#nether" or "ns:path#end".
// Biome number i fills the strip of x from i*1000 to i*1000+999; the dimension follows the tags of
// the biome the player stands in.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Unlike the game's client level, which keeps one fixed dimension and reads biomes from the world
 * itself, this one lays its registered biomes out in strips of x each 1000 blocks wide and reports
 * whichever dimension the tags of the biome under the player point to.
 */
public class ClientLevel extends Level {
    private static final String[] OVERWORLD = {"badlands", "bamboo_jungle", "beach", "birch_forest", "cherry_grove",
        "cold_ocean", "dark_forest", "deep_cold_ocean", "deep_dark", "deep_frozen_ocean", "deep_lukewarm_ocean",
        "deep_ocean", "desert", "dripstone_caves", "eroded_badlands", "flower_forest", "forest", "frozen_ocean",
        "frozen_peaks", "frozen_river", "grove", "ice_spikes", "jagged_peaks", "jungle", "lukewarm_ocean", "lush_caves",
        "mangrove_swamp", "meadow", "mushroom_fields", "ocean", "old_growth_birch_forest", "old_growth_pine_taiga",
        "old_growth_spruce_taiga", "plains", "river", "savanna", "savanna_plateau", "snowy_beach", "snowy_plains",
        "snowy_slopes", "snowy_taiga", "sparse_jungle", "stony_peaks", "stony_shore", "sunflower_plains", "swamp",
        "taiga", "the_void", "warm_ocean", "windswept_forest", "windswept_gravelly_hills", "windswept_hills",
        "windswept_savanna", "wooded_badlands"};
    private static final String[] NETHER = {"nether_wastes", "soul_sand_valley", "crimson_forest", "warped_forest", "basalt_deltas"};
    private static final String[] END = {"the_end", "end_highlands", "end_midlands", "small_end_islands", "end_barrens"};

    private final Registry<Biome> biomes = new Registry<>();
    private final List<Holder.Reference<Biome>> byStrip = new ArrayList<>();
    private final RegistryAccess registryAccess = new RegistryAccess();

    public ClientLevel(List<String> extraBiomes) {
        for (String id : OVERWORLD) add("minecraft:" + id, Set.of());
        for (String id : NETHER) add("minecraft:" + id, Set.of(BiomeTags.IS_NETHER));
        for (String id : END) add("minecraft:" + id, Set.of(BiomeTags.IS_END));
        for (String spec : extraBiomes) {
            String id = spec.split("#")[0];
            if (find(id) != null) continue;
            add(id, spec.endsWith("#nether") ? Set.of(BiomeTags.IS_NETHER) : spec.endsWith("#end") ? Set.of(BiomeTags.IS_END) : Set.of());
        }
        registryAccess.put(Registries.BIOME, biomes);
    }

    private void add(String id, Set<TagKey<Biome>> tags) {
        byStrip.add(biomes.register(new Holder.Reference<>(ResourceKey.create(Registries.BIOME, Identifier.parse(id)), new Biome(), tags)));
    }

    private Holder.Reference<Biome> find(String id) {
        for (Holder.Reference<Biome> holder : byStrip) {
            if (holder.key().identifier().toString().equals(id)) return holder;
        }
        return null;
    }

    /** A spot inside the given biome ("ns:path", with or without a #tag). */
    public BlockPos positionIn(String spec) {
        Holder.Reference<Biome> holder = find(Identifier.parse(spec.split("#")[0]).toString());
        if (holder == null) throw new IllegalArgumentException("No such biome in this level: " + spec);
        int strip = byStrip.indexOf(holder);
        return new BlockPos(strip * 1000 + 500, 64, -strip * 37);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // With x = 2500, floorDiv gives strip 2, the third biome registered (minecraft:beach). Any
        // x below 0 clamps to strip 0, and any x past the last strip gives the last biome.
        return byStrip.get(Math.max(0, Math.min(byStrip.size() - 1, Math.floorDiv(pos.getX(), 1000))));
    }

    @Override
    public ResourceKey<Level> dimension() {
        return dimensionAt(Minecraft.getInstance().player.blockPosition());
    }

    /** The dimension a position lies in, by the tags of its biome. */
    public ResourceKey<Level> dimensionAt(BlockPos pos) {
        Holder<Biome> here = getBiome(pos);
        return here.is(BiomeTags.IS_NETHER) ? Level.NETHER : here.is(BiomeTags.IS_END) ? Level.END : Level.OVERWORLD;
    }
}
