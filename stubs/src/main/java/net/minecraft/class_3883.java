package net.minecraft;

// Stand-in for Minecraft's FeatureRendererContext (what a feature renderer draws beside), only the members this mod calls.

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    M method_4038();
}
