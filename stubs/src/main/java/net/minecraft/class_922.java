package net.minecraft;

// Stand-in for Minecraft's LivingEntityRenderer; only the real game creates renderers.

public abstract class class_922 {
}
