// Stand-in for the client's level (intermediary names): biome number i of those given fills the
// strip of x from i*1000 to i*1000+999.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    private final List<class_6880<class_1959>> biomes = new ArrayList<>();

    class_638(List<String> biomeIds) {
        for (String id : biomeIds) {
            class_2960 parsed = class_2960.parse(id);
            if (biomes.stream().noneMatch(b -> b.key().id().equals(parsed))) biomes.add(new class_6880<>(new class_5321<>(parsed), new class_1959()));
        }
    }

    class_2338 positionIn(String id) {
        for (int strip = 0; strip < biomes.size(); strip++) {
            if (biomes.get(strip).key().id().equals(class_2960.parse(id))) return new class_2338(strip * 1000 + 500, 64, 0);
        }
        throw new IllegalArgumentException("No such biome in this level: " + id);
    }

    /** getBiome */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biomes.get(Math.max(0, Math.min(biomes.size() - 1, Math.floorDiv(pos.x(), 1000))));
    }
}
