// Stand-in for Minecraft's registry key: the registry's id and the entry's id.
package net.minecraft.resources;

import java.util.Objects;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private final Identifier registry;
    private final ResourceLocation location;

    private ResourceKey(Identifier registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry.location, ResourceLocation.parse(location.toString()));
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier location) {
        return new ResourceKey<>(ResourceLocation.parse("minecraft:root"), ResourceLocation.parse(location.toString()));
    }

    /** 26.2 name. */
    public Identifier identifier() {
        return location;
    }

    /** 1.21.1 name. */
    public ResourceLocation location() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        // Keys are compared by value here, while the game interns each key so that equal keys are
        // the same object.
        return o instanceof ResourceKey<?> other && registry.equals(other.registry) && location.equals(other.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
