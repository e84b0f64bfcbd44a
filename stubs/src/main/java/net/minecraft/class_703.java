package net.minecraft;

// Stand-in for Minecraft's Particle (one client-side particle); this mod only names it as a mixin target.

public abstract class class_703 {
}
