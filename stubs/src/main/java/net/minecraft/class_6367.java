package net.minecraft;

// Stand-in for Minecraft's SimpleFramebuffer (a framebuffer of a given size), only the members this mod calls.

public class class_6367 extends class_276 {
    public class_6367(int width, int height, boolean useDepth, boolean getError) {
        // Only records the size; the game also creates the GL buffers.
        super(useDepth);
        this.field_1482 = width;
        this.field_1481 = height;
    }
}
