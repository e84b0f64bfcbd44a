package net.minecraft;

// Stand-in for Minecraft's Box.

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.field_1323 = Math.min(minX, maxX);
        this.field_1322 = Math.min(minY, maxY);
        this.field_1321 = Math.min(minZ, maxZ);
        this.field_1320 = Math.max(minX, maxX);
        this.field_1325 = Math.max(minY, maxY);
        this.field_1324 = Math.max(minZ, maxZ);
    }

    public class_238 method_1014(double amount) {
        return new class_238(field_1323 - amount, field_1322 - amount, field_1321 - amount, field_1320 + amount, field_1325 + amount, field_1324 + amount);
    }

    public class_238 method_1011(double amount) {
        return method_1014(-amount);
    }

    public class_238 method_989(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_997(class_243 offset) {
        return method_989(offset.field_1352, offset.field_1351, offset.field_1350);
    }

    public class_238 method_18804(class_243 motion) {
        return new class_238(field_1323 + Math.min(0, motion.field_1352), field_1322 + Math.min(0, motion.field_1351), field_1321 + Math.min(0, motion.field_1350),
                field_1320 + Math.max(0, motion.field_1352), field_1325 + Math.max(0, motion.field_1351), field_1324 + Math.max(0, motion.field_1350));
    }

    public boolean method_994(class_238 other) {
        return field_1323 < other.field_1320 && field_1320 > other.field_1323 && field_1322 < other.field_1325
                && field_1325 > other.field_1322 && field_1321 < other.field_1324 && field_1324 > other.field_1321;
    }
}
