package net.minecraft;

// Stand-in for Minecraft's MobEntity.

public class class_1308 extends class_1309 {
    /**
     * Size is fixed at 0.6 by 1.95 here; the game takes it from the entity type.
     */
    public class_1308(class_1937 world) {
        super(world, 0.6F, 1.95F);
    }
}
