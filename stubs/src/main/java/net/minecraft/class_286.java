package net.minecraft;

// Stand-in for Minecraft's BufferRenderer (draws built buffers), only the members this mod calls.

public final class class_286 {
    private class_286() {
    }

    // drawWithGlobalProgram: no drawing here
    public static void method_43433(class_9801 built) {
    }
}
