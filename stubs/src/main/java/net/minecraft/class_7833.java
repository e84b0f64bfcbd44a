package net.minecraft;

// Stand-in for Minecraft's RotationAxis (rotations about a fixed axis), only the members this mod calls.

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    // POSITIVE_X
    class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians);
    // POSITIVE_Y
    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians);
    // POSITIVE_Z
    class_7833 field_40718 = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
