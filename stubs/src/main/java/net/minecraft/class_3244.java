package net.minecraft;

// Stand-in for Minecraft's ServerPlayNetworkHandler: the server's end of a player's connection.

public class class_3244 {
    public class_3222 field_14140;
    public class_2535 connection;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    /** Packets other than payloads only matter to the real client, so they are dropped here. */
    public void method_14364(class_2596 packet) {
    }

    public void method_14363(double x, double y, double z, float yaw, float pitch) {
        field_14140.method_5808(x, y, z, yaw, pitch);
    }
}
