// Stand-in for the level's registry access.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    /**
     * The game's registry access has no such method, while this one is filled through put.
     */
    public <T> void put(ResourceKey<Registry<T>> key, Registry<T> registry) {
        registries.put(key, registry);
    }

    /** 26.2 name. */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
        Registry<T> registry = (Registry<T>) registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return registry;
    }

    /** 1.21.1 name. */
    public <T> Registry<T> registryOrThrow(ResourceKey<Registry<T>> key) {
        return lookupOrThrow(key);
    }
}
