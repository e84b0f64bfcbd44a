package net.minecraft;

// Stand-in for Minecraft's VoxelShapes: how far a box may move along one axis before it meets a
// shape that overlaps it on the other two axes.

public final class class_259 {
    public static double method_1085(class_2350.class_2351 axis, class_238 box, Iterable<class_265> shapes, double maxDistance) {
        for (class_265 shape : shapes) {
            for (class_238 other : shape.boxes()) {
                double[] self = bounds(box), wall = bounds(other);
                int a = axis.ordinal() == 0 ? 0 : axis.ordinal() == 1 ? 1 : 2;
                boolean overlaps = true;
                for (int i = 0; i < 3; i++) if (i != a && !(self[i] < wall[i + 3] - 1.0E-7 && self[i + 3] > wall[i] + 1.0E-7)) overlaps = false;
                if (!overlaps) continue;
                if (maxDistance > 0 && wall[a] >= self[a + 3] - 1.0E-7) maxDistance = Math.min(maxDistance, wall[a] - self[a + 3]);
                else if (maxDistance < 0 && wall[a + 3] <= self[a] + 1.0E-7) maxDistance = Math.max(maxDistance, wall[a + 3] - self[a]);
            }
        }
        return maxDistance;
    }

    private static double[] bounds(class_238 box) {
        return new double[]{box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324};
    }
}
