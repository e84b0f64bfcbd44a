package net.minecraft;

// Stand-in for Minecraft's RegistryByteBuf: a PacketByteBuf, with no registries here.

public class class_9129 extends class_2540 {
}
