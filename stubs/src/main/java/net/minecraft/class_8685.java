package net.minecraft;

// Stand-in for Minecraft's SkinTextures (a player's skin texture and arm model), only the members this mod calls.

public record class_8685(class_2960 comp_1626, class_7920 comp_1629) {
    // Stand-in for SkinTextures.Model.
    public enum class_7920 {
        // SLIM
        field_41122,
        // WIDE
        field_41123
    }
}
