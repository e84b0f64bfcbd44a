package net.minecraft;

// Stand-in for Minecraft's RenderPhase (one piece of render state), only the members this mod calls.

public abstract class class_4668 {
    // Passed to the builder as shader program, transparency, culling, write mask and target.
    protected static final class_5942 field_29442 = new class_5942("field_29442");
    protected static final class_5942 field_29429 = new class_5942("field_29429");
    protected static final class_4685 field_21367 = new class_4685("field_21367");
    protected static final class_4685 field_21370 = new class_4685("field_21370");
    protected static final class_4671 field_21345 = new class_4671("field_21345");
    protected static final class_4686 field_21350 = new class_4686("field_21350");
    protected static final class_4678 field_21358 = new class_4678("field_21358");

    protected final String name;

    // The begin and end actions would set and reset GL state; the stand-in drops them.
    protected class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    // ShaderProgram
    protected static class class_5942 extends class_4668 {
        class_5942(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    // Transparency
    protected static class class_4685 extends class_4668 {
        class_4685(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    // Cull
    protected static class class_4671 extends class_4668 {
        class_4671(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    // WriteMaskState
    protected static class class_4686 extends class_4668 {
        class_4686(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    // Target
    protected static class class_4678 extends class_4668 {
        class_4678(String name) {
            super(name, () -> { }, () -> { });
        }
    }
}
