/*
 * Layers keep only a name and empty setup and teardown actions, and the format, draw mode, buffer
 * size and flags are dropped.
 */
package net.minecraft;

// Stand-in for Minecraft's RenderLayer (a named set of render state for drawing), only the members this mod calls.

public class class_1921 extends class_4668 {
    public class_1921(String name, class_293 format, class_293.class_5596 drawMode, int expectedBufferSize,
                      boolean hasCrumbling, boolean translucent, Runnable startAction, Runnable endAction) {
        super(name, startAction, endAction);
    }

    /**
     * The phases argument is ignored here, while the game builds the layer's render state from it.
     */
    protected static class_4687 method_24049(String name, class_293 format, class_293.class_5596 drawMode,
                                             int expectedBufferSize, boolean hasCrumbling, boolean translucent,
                                             class_4688 phases) {
        return new class_4687(name, format, drawMode, expectedBufferSize, hasCrumbling, translucent);
    }

    /**
     * The texture is ignored and each call makes a new layer here, while the game caches one layer
     * per texture.
     */
    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", class_290.field_1576, class_293.class_5596.field_27382,
                1536, true, false, () -> { }, () -> { });
    }

    /**
     * The texture is ignored here as well, so every translucent layer is the same apart from being
     * a new object.
     */
    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent", class_290.field_1576, class_293.class_5596.field_27382,
                1536, true, true, () -> { }, () -> { });
    }

    public static class_1921 method_51784() {
        return new class_1921("gui", class_290.field_1576, class_293.class_5596.field_27382,
                786432, false, false, () -> { }, () -> { });
    }

    // Stand-in for RenderLayer.MultiPhase: a layer built from phases.
    static final class class_4687 extends class_1921 {
        private class_4687(String name, class_293 format, class_293.class_5596 drawMode, int expectedBufferSize,
                           boolean hasCrumbling, boolean translucent) {
            super(name, format, drawMode, expectedBufferSize, hasCrumbling, translucent, () -> { }, () -> { });
        }
    }

    // Stand-in for RenderLayer.MultiPhaseParameters: the phases a layer is built from.
    public static final class class_4688 {
        private class_4688() {
        }

        // builder
        public static class_4689 method_23598() {
            return new class_4689();
        }

        // Stand-in for MultiPhaseParameters.Builder: each phase setter is accepted and ignored.
        public static final class class_4689 {
            // program
            public class_4689 method_34578(class_4668.class_5942 phase) {
                return this;
            }

            // transparency
            public class_4689 method_23615(class_4668.class_4685 phase) {
                return this;
            }

            // cull
            public class_4689 method_23603(class_4668.class_4671 phase) {
                return this;
            }

            // writeMaskState
            public class_4689 method_23616(class_4668.class_4686 phase) {
                return this;
            }

            // target
            public class_4689 method_23610(class_4668.class_4678 phase) {
                return this;
            }

            // build
            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688();
            }
        }
    }
}
