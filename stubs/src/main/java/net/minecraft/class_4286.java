package net.minecraft;

// Stand-in for Minecraft's CheckboxWidget: a click flips it and tells its callback.

public class class_4286 extends class_339 {
    private boolean checked;
    private final class_8930 callback;

    class_4286(int x, int y, int width, class_2561 message, boolean checked, class_8930 callback) {
        // The width is maxWidth as given and the text renderer passed to method_54787 is ignored,
        // unlike the game, which sizes a checkbox from its box and text, only capped by maxWidth.
        super(x, y, width, 20, message);
        this.checked = checked;
        this.callback = callback;
    }

    public static class_8929 method_54787(class_2561 message, class_327 textRenderer) {
        return new class_8929(message);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        checked = !checked;
        if (callback != null) callback.method_54795(this, checked);
    }

    public interface class_8930 {
        void method_54795(class_4286 checkbox, boolean checked);
    }

    public static class class_8929 {
        private final class_2561 message;
        private int x, y, maxWidth = 150;
        private boolean checked;
        private class_8930 callback;

        class_8929(class_2561 message) {
            this.message = message;
        }

        public class_8929 method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_8929 method_61131(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public class_8929 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        public class_8929 method_54791(class_8930 callback) {
            this.callback = callback;
            return this;
        }

        public class_4286 method_54788() {
            return new class_4286(x, y, maxWidth, message, checked, callback);
        }
    }
}
