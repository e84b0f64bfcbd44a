package net.minecraft;

// Stand-in for Minecraft's Perspective.

public enum class_5498 {
    /**
     * Only one constant here, unlike the game's three perspectives.
     */
    field_26664;

    public boolean method_31034() {
        return this == field_26664;
    }
}
