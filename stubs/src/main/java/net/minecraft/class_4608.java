package net.minecraft;

// Stand-in for Minecraft's OverlayTexture (the hurt/white-flash overlay), only the members this mod calls.

public final class class_4608 {
    // DEFAULT_UV: packed overlay coordinates (0, 10)
    public static final int field_21444 = 10 << 16;

    private class_4608() {
    }
}
