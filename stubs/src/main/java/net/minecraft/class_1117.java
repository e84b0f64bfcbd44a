package net.minecraft;

// Stand-in for Minecraft's TickableSoundInstance (a sound ticked until it is done), only the members this mod calls.

public interface class_1117 extends class_1113 {
    boolean method_4793();

    void method_16896();
}
