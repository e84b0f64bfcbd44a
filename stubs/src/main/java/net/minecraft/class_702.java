package net.minecraft;

// Stand-in for Minecraft's ParticleManager (ticks and draws particles); this mod only names it as a mixin target.

public class class_702 {
}
