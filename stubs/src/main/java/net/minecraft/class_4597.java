package net.minecraft;

// Stand-in for Minecraft's VertexConsumerProvider (hands out a vertex consumer per render layer), only the members this mod calls.

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    static class_4598 method_22991(class_9799 allocator) {
        return new class_4598(allocator);
    }

    // Stand-in for VertexConsumerProvider.Immediate: buffers are handed out and draw() does nothing.
    class class_4598 implements class_4597 {
        private final class_9799 allocator;

        protected class_4598(class_9799 allocator) {
            this.allocator = allocator;
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Ignores the layer; the game uses its format and mode.
            return new class_287(allocator, class_293.class_5596.field_27382, class_290.field_1576);
        }

        // draw
        public void method_22993() {
        }
    }
}
