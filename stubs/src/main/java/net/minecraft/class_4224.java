package net.minecraft;

// Stand-in for Minecraft's Source (one audio source), only the members this mod calls; the values are kept, nothing is heard.

public class class_4224 {
    private float pitch = 1.0F;
    private float volume = 1.0F;

    public void method_19639(float pitch) {
        this.pitch = pitch;
    }

    public void method_19647(float volume) {
        this.volume = volume;
    }
}
