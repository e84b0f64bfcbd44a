/*
 * Holds each attribute straight in an entry, with no registry behind it as in the game.
 */
package net.minecraft;

// Stand-in for Minecraft's EntityAttributes, with a player's base values.

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = attribute("max_health", 20);
    public static final class_6880<class_1320> field_23718 = attribute("knockback_resistance", 0);
    public static final class_6880<class_1320> field_23719 = attribute("movement_speed", 0.1);
    public static final class_6880<class_1320> field_23721 = attribute("attack_damage", 1);
    public static final class_6880<class_1320> field_23724 = attribute("armor", 0);
    public static final class_6880<class_1320> field_23725 = attribute("armor_toughness", 0);
    public static final class_6880<class_1320> field_23728 = attribute("jump_strength", 0.42);
    public static final class_6880<class_1320> field_49079 = attribute("safe_fall_distance", 3);

    private static class_6880<class_1320> attribute(String name, double defaultValue) {
        return new class_6880<>(new class_1320(name, defaultValue));
    }
}
