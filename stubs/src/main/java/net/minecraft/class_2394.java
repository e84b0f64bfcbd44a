package net.minecraft;

// Stand-in for Minecraft's ParticleEffect (what to spawn as a particle), only the members this mod calls.

public interface class_2394 {
}
