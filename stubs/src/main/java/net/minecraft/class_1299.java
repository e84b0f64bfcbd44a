package net.minecraft;

// Stand-in for Minecraft's EntityType; only the real game's renderer registration hands one in.

public class class_1299<T extends class_1297> {
}
