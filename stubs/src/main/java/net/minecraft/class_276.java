package net.minecraft;

// Stand-in for Minecraft's Framebuffer (a render target), only the members this mod calls.

public abstract class class_276 {
    private static int nextTexture = 1;

    // textureWidth, textureHeight
    public int field_1482;
    public int field_1481;
    private final int colorAttachment = nextTexture++;

    protected class_276(boolean useDepth) {
    }

    // beginWrite: no GL binding here
    public void method_1235(boolean setViewport) {
    }

    // getColorAttachment: a made-up texture id, distinct per framebuffer
    public int method_30277() {
        return colorAttachment;
    }

    // delete: no GL objects to free
    public void method_1238() {
    }

    // setTexFilter: no GL texture to set
    public void method_58226(int filter) {
    }
}
