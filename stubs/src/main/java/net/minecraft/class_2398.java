package net.minecraft;

// Stand-in for Minecraft's ParticleTypes (the vanilla particle types), only the members this mod calls.

public final class class_2398 {
    // BLOCK
    public static final class_2396<class_2388> field_11217 = new class_2396<>(false) {
    };
    // A simple particle, spawned as its own effect.
    public static final class_2400 field_11207 = new class_2400(false);

    private class_2398() {
    }
}
