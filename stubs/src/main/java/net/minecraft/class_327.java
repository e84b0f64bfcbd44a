package net.minecraft;

// Stand-in for Minecraft's TextRenderer (draws and measures text), only the members this mod calls.

public class class_327 {
    // getWidth: the stand-in takes every character as 6 pixels wide
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
