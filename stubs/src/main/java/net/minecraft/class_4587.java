package net.minecraft;

// Stand-in for Minecraft's MatrixStack (a stack of position and normal matrices), only the members this mod calls.

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().position.translate(x, y, z);
    }

    // scale: the normal matrix takes the inverse scale, renormalised, or just the sign for a uniform scale
    public void method_22905(float x, float y, float z) {
        class_4665 entry = stack.getLast();
        entry.position.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0.0F) {
                entry.normal.scale(-1.0F);
            }
            return;
        }
        float ix = 1.0F / x;
        float iy = 1.0F / y;
        float iz = 1.0F / z;
        float k = (float) (1.0 / Math.cbrt(ix * iy * iz));
        entry.normal.scale(k * ix, k * iy, k * iz);
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 entry = stack.getLast();
        entry.position.rotate(rotation);
        entry.normal.rotate(rotation);
    }

    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    public void method_22909() {
        if (stack.size() == 1) {
            throw new IllegalStateException("pop with only the base entry left");
        }
        stack.removeLast();
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    // Stand-in for MatrixStack.Entry: a position matrix and a normal matrix.
    public static final class class_4665 {
        private final Matrix4f position;
        private final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        // getPositionMatrix
        public Matrix4f method_23761() {
            return position;
        }

        // transformNormal: writes the transformed, normalised vector into dest and returns it
        public Vector3f method_56821(Vector3f vec, Vector3f dest) {
            return normal.transform(vec, dest).normalize();
        }
    }
}
