package net.minecraft;

// Stand-in for Minecraft's PlayerEntityRenderer (draws players), only the members this mod calls.

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    // Stand-in constructor: the vanilla player model with wide or slim arms.
    public class_1007(boolean slim) {
        super(new class_591<>(class_5607.method_32110(class_591.method_32028(class_5605.field_27715, slim), 64, 64)
                .method_32109(), slim));
    }
}
