package net.minecraft;

// Stand-in for Minecraft's Direction, for its axes.

public enum class_2350 {
    ;

    public enum class_2351 {
        field_11048,
        field_11052,
        field_11051
    }
}
