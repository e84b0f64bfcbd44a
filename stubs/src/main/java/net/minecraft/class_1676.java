package net.minecraft;

// Stand-in for Minecraft's ProjectileEntity.

public class class_1676 extends class_1297 {
    public class_1676(class_1937 world) {
        // Every projectile is 0.25 wide here; the game sizes each by its entity type.
        super(world, 0.25F, 0.25F);
    }
}
