package net.minecraft;

// Stand-in for Minecraft's EntityVelocityUpdateS2CPacket.

public record class_2743(int entityId, class_243 velocity) implements class_2596 {
    public class_2743(class_1297 entity) {
        // The velocity is kept exact here, not clamped or rounded as the game does.
        this(entity.method_5628(), entity.method_18798());
    }
}
