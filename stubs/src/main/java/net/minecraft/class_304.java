package net.minecraft;

// Stand-in for Minecraft's KeyBinding: its bound key, whether it is held, and the presses not yet
// taken by wasPressed().

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String translationKey;
    private final String category;
    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
        this.boundKey = class_3675.method_15985(code, 0);
        ALL.add(this);
    }

    public static List<class_304> all() {
        return Collections.unmodifiableList(ALL);
    }

    public static void method_1426() {
    }

    public String method_1431() {
        return translationKey;
    }

    public String method_1423() {
        return category;
    }

    public class_3675.class_306 method_1428() {
        return boundKey;
    }

    public boolean method_1417(int keyCode, int scanCode) {
        // The scan code is ignored; the game matches it instead when the key code is unknown.
        return boundKey.code() == keyCode;
    }

    public void method_1422(class_3675.class_306 key) {
        boundKey = key;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(boundKey.name());
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    /** A key press as the game's keyboard handler reports it: counted once, held until released. */
    public void press() {
        timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
