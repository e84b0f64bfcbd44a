package net.minecraft;

// Stand-in for Minecraft's EntityAttribute: a name and a default value.

public record class_1320(String name, double defaultValue) {
}
