package net.minecraft;

// Stand-in for Minecraft's Registry: entries by id, each id registered once.

public interface class_2378<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    // Stand-in only: adds the entry, refusing an id that is already taken.
    void add(class_2960 id, T entry);
}
