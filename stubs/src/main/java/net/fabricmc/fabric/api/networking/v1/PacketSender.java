package net.fabricmc.fabric.api.networking.v1;

// Stand-in for Fabric API's packet sender handed to connection listeners.

import net.minecraft.class_8710;

public interface PacketSender {
    void sendPacket(class_8710 payload);
}
