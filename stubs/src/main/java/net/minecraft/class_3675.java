package net.minecraft;

// Stand-in for Minecraft's InputUtil: keys by GLFW key code.

import org.lwjgl.glfw.GLFW;

public final class class_3675 {
    public static class_306 method_15985(int keyCode, int scanCode) {
        // The scan code is ignored; the game uses it when the key code is unknown.
        return new class_306(keyCode);
    }

    public enum class_307 {
        field_1668
    }

    /** A keyboard key; its name is the letter, or the arrow's name, as the game shows them. */
    public record class_306(int code) {
        public String name() {
            if (code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z) return String.valueOf((char) code);
            return switch (code) {
                case GLFW.GLFW_KEY_UP -> "Up Arrow";
                case GLFW.GLFW_KEY_DOWN -> "Down Arrow";
                case GLFW.GLFW_KEY_SPACE -> "Space";
                default -> "key." + code;
            };
        }
    }
}
