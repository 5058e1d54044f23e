// Stand-in for a Minecraft registry: its entries in order, each a holder with its key and tags.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class Registry<T> {
    private final List<Holder.Reference<T>> entries = new ArrayList<>();

    public Holder.Reference<T> register(Holder.Reference<T> holder) {
        entries.add(holder);
        return holder;
    }

    public int size() {
        return entries.size();
    }

    /** 26.2 name. */
    public Stream<Holder.Reference<T>> listElements() {
        return entries.stream();
    }

    /** 1.21.1 name. */
    public Stream<Holder.Reference<T>> holders() {
        return listElements();
    }
}
