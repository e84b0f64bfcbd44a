package net.minecraft;

// Stand-in for Minecraft's VertexFormats (the built-in vertex layouts), only the members this mod calls.

public final class class_290 {
    // POSITION_TEXTURE_COLOR
    public static final class_293 field_1575 = new class_293("position_texture_color");
    // POSITION_COLOR
    public static final class_293 field_1576 = new class_293("position_color");

    private class_290() {
    }
}
