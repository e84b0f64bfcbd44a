package net.minecraft;

// Stand-in for Minecraft's GlUniform (a shader uniform), only the members this mod calls.

public class class_284 {
    private float value;

    public void method_1251(float value) {
        this.value = value;
    }

    // Stand-in only: the last value set, for the host to read.
    public float value() {
        return value;
    }
}
