package net.minecraft;

// Stand-in for Minecraft's BufferBuilder (a vertex consumer that fills a buffer), only the members this mod calls.

public class class_287 implements class_4588 {
    public class_287(class_9799 allocator, class_293.class_5596 drawMode, class_293 format) {
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        // Discards vertices; the game buffers them.
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    // end
    public class_9801 method_60800() {
        return new class_9801();
    }
}
