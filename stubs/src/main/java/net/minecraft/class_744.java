package net.minecraft;

// Stand-in for Minecraft's Input: movement and the pressed movement keys.

public class class_744 {
    public float field_3907, field_3905;
    public boolean field_3906, field_3908, field_3909, field_3910, field_3903, field_3904;
}
