package net.minecraft;

// Stand-in for Minecraft's PlayerAbilities.

public class class_1656 {
    public boolean field_7479;
}
