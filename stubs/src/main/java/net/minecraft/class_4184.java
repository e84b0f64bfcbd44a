package net.minecraft;

// Stand-in for Minecraft's Camera (the viewpoint the world is drawn from), only the members this mod calls.

public class class_4184 {
    private final class_243 pos = new class_243(0.0, 0.0, 0.0);

    public class_243 method_19326() {
        // Always the origin in this stub; the game's camera follows the viewing entity.
        return pos;
    }
}
