package net.minecraft;

// Stand-in for Minecraft's TridentEntity.

public class class_1679 extends class_1665 {
    public class_1679(class_1937 world) {
        super(world);
    }
}
