package net.minecraft;

// Stand-in for Minecraft's BuiltBuffer (the vertices a BufferBuilder ended with); nothing is kept.

public class class_9801 {
    class_9801() {
    }
}
