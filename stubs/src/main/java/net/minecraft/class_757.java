package net.minecraft;

// Stand-in for Minecraft's GameRenderer (the client's world renderer), only the members this mod calls.

public class class_757 {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() {
        return camera;
    }
}
