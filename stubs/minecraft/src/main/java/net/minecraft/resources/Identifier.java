// Stand-in for Minecraft's namespaced id (26.2 name); ResourceLocation is the 1.21.1 name of it.
package net.minecraft.resources;

import java.util.Objects;

public class Identifier {
    private final String namespace;
    private final String path;

    protected Identifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }

    /** "ns:path", or "minecraft:path" when no namespace is given. */
    public static Identifier parse(String id) {
        // No characters are checked here, while the game throws on an id with invalid characters.
        return ResourceLocation.parse(id);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
