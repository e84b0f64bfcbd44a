package net.minecraft;

// Stand-in for Minecraft's ModelData (the definition of a model's parts), only the members this mod calls.

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5609 {
    // One box per part: texture offset, corner and size in model pixels, growth, and pivot.
    record Part(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, float extra,
                float pivotX, float pivotY, float pivotZ) {
    }

    final Map<String, Part> parts = new LinkedHashMap<>();

    void add(String name, int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
             float extra, float pivotX, float pivotY, float pivotZ) {
        // Parts form one flat level here, unlike the game's nested part tree.
        parts.put(name, new Part(u, v, x, y, z, sizeX, sizeY, sizeZ, extra, pivotX, pivotY, pivotZ));
    }
}
