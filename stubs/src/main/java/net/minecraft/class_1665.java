package net.minecraft;

// Stand-in for Minecraft's PersistentProjectileEntity.

public class class_1665 extends class_1676 {
    public class_1665(class_1937 world) {
        super(world);
    }
}
