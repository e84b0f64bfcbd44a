package net.minecraft;

// Stand-in for Minecraft's SimpleRegistry: entries kept by id.

import java.util.HashMap;
import java.util.Map;

public class class_2370<T> implements class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    @Override
    public void add(class_2960 id, T entry) {
        if (entries.putIfAbsent(id, entry) != null) throw new IllegalStateException("Duplicate registration for " + id);
    }
}
