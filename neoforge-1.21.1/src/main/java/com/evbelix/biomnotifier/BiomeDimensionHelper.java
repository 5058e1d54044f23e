package com.evbelix.biomnotifier;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;

/**
 * Utility class for dimension classification based on biome tags.
 */
public final class BiomeDimensionHelper {

    private BiomeDimensionHelper() {
    }

    public enum DimensionCategory {
        OVERWORLD,
        NETHER,
        END
    }

    /**
     * Classifies a biome holder into its dimension category using biome tags.
     *
     * @param biomeHolder the biome holder to classify
     * @return the dimension category the biome belongs to
     */
    public static DimensionCategory classify(Holder<Biome> biomeHolder) {
        // Nether is tested before End, so a biome carrying both tags is classed as Nether; any
        // biome with neither tag, modded ones included, falls through to OVERWORLD.
        if (biomeHolder.is(BiomeTags.IS_NETHER)) {
            return DimensionCategory.NETHER;
        }
        if (biomeHolder.is(BiomeTags.IS_END)) {
            return DimensionCategory.END;
        }
        return DimensionCategory.OVERWORLD;
    }
}
