package net.minecraft;

// Stand-in for Minecraft's WorldView.

public interface class_4538 {
    boolean method_8587(class_1297 entity, class_238 box);
}
