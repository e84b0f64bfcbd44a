/*
 * Every player gets the wide Steve skin, unlike the game's per-player lookup.
 */
package net.minecraft;

// Stand-in for Minecraft's AbstractClientPlayerEntity.

public class class_742 extends class_1657 {
    private final class_8685 skin = new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"), class_8685.class_7920.field_41123);

    public class_742(class_638 world) {
        super(world);
    }

    public class_8685 method_52814() {
        return skin;
    }
}
