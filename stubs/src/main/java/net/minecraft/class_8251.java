package net.minecraft;

// Stand-in for Minecraft's VertexSorter (the order translucent quads are sorted in), only the members this mod calls.

public interface class_8251 {
    class_8251 field_43361 = new class_8251() {
    };
}
