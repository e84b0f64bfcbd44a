package net.minecraft;

// Stand-in for Minecraft's BufferAllocator (native memory for vertex buffers), only the members this mod calls.

public class class_9799 {
    /**
     * Size is ignored here; the game allocates that much native memory.
     */
    public class_9799(int size) {
    }
}
