package net.minecraft;

// Stand-in for Minecraft's RenderPhase (one piece of render state), only the members this mod calls.

public abstract class class_4668 {
    // Passed to the builder as shader program, transparency, culling, write mask and target.
    protected static final class_4668 field_29442 = phase("field_29442");
    protected static final class_4668 field_29429 = phase("field_29429");
    protected static final class_4668 field_21367 = phase("field_21367");
    protected static final class_4668 field_21370 = phase("field_21370");
    protected static final class_4668 field_21345 = phase("field_21345");
    protected static final class_4668 field_21350 = phase("field_21350");
    protected static final class_4668 field_21358 = phase("field_21358");

    protected final String name;

    // The begin and end actions would set and reset GL state; the stand-in drops them.
    protected class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.name = name;
    }

    private static class_4668 phase(String name) {
        return new class_4668(name, () -> { }, () -> { }) {
        };
    }

    @Override
    public String toString() {
        return name;
    }
}
