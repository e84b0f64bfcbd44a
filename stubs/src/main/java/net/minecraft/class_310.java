package net.minecraft;

// Stand-in for Minecraft's MinecraftClient: the fields and calls this mod reads; the host fills
// the player, world and network handler.

import java.io.File;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public static final boolean field_1703 = false;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315(new File("target", "options.txt"));
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    private final class_1144 soundManager = new class_1144();
    private final class_276 framebuffer = new class_6367(854, 480, true, field_1703);
    private class_634 networkHandler;
    public boolean paused;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public boolean method_1493() {
        return paused;
    }

    public boolean method_1569() {
        return true;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void setNetworkHandler(class_634 networkHandler) {
        this.networkHandler = networkHandler;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_1297 method_1560() {
        return field_1724;
    }

    /** Opens the screen at the GUI size of an 854 x 480 window, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        // Unlike the game, null just clears the field, even with no world loaded, and the old
        // screen gets no removed() call.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 427, 240);
    }
}
