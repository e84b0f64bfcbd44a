package net.minecraft;

// Stand-in for Minecraft's TextFieldWidget: text up to its maximum length, a listener told of each
// change, and the colour the text is drawn in.

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    public int field_2100 = 0xE0E0E0;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    public void method_1852(String text) {
        String limited = text.length() > maxLength ? text.substring(0, maxLength) : text;
        // The game tells the listener even when the text is unchanged; this stub stays silent.
        if (limited.equals(this.text)) return;
        this.text = limited;
        if (changedListener != null) changedListener.accept(limited);
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1868(int color) {
        field_2100 = color;
    }
}
