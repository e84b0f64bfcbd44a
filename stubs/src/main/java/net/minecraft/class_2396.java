package net.minecraft;

// Stand-in for Minecraft's ParticleType (a kind of particle), only the members this mod calls.

public abstract class class_2396<T extends class_2394> {
    protected class_2396(boolean alwaysShow) {
    }
}
