package net.minecraft;

// Stand-in for Minecraft's EntityModel (the model an entity is drawn with).

public abstract class class_583<T extends class_1297> {
}
