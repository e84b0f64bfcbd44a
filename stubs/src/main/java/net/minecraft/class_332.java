package net.minecraft;

// Stand-in for Minecraft's DrawContext (2D drawing for HUD and screens), only the members this mod calls.

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers = class_4597.method_22991(new class_9799(786432));
    private final List<String> texts = new ArrayList<>();

    // Stand-in constructor: the scaled window size.
    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public class_4597.class_4598 method_51450() {
        return vertexConsumers;
    }

    // fill: nothing is drawn
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    // drawTextWithShadow: records the string and returns the x after it
    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        texts.add(text);
        return x + renderer.method_1727(text);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_25303(renderer, text.getString(), x, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        method_25303(renderer, string, centerX - renderer.method_1727(string) / 2, y, color);
    }

    // Stand-in only: every string drawn so far, in order.
    public List<String> texts() {
        return texts;
    }
}
