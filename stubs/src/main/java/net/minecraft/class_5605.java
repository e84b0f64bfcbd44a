package net.minecraft;

// Stand-in for Minecraft's Dilation (how far a model box is grown on each side), only the members this mod calls.

public class class_5605 {
    // NONE
    public static final class_5605 field_27715 = new class_5605(0.0F);

    /**
     * One radius for all axes, unlike the game's per-axis growth.
     */
    final float radius;

    public class_5605(float radius) {
        this.radius = radius;
    }
}
