package net.minecraft;

// Stand-in for Minecraft's WorldBorder, too far away to ever be touched.

import java.util.List;

public class class_2784 {
    public boolean method_39459(class_1297 entity, class_238 box) {
        return false;
    }

    public class_265 method_17903() {
        return new class_265(List.of());
    }
}
