package net.minecraft;

// Stand-in for Minecraft's Text: a literal or translatable text, made as a MutableText.

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    // Stand-in only: the translation key, or null for a literal.
    String key();

    String getString();
}
