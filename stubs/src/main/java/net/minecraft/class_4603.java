package net.minecraft;

// Stand-in for Minecraft's InGameOverlayRenderer (in-wall, fire and underwater overlays); this mod only names it as a mixin target.

public class class_4603 {
}
