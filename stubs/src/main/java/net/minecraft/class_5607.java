package net.minecraft;

// Stand-in for Minecraft's TexturedModelData (model data plus texture size), only the members this mod calls.

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5607 {
    private final class_5609 data;
    private final int textureWidth;
    private final int textureHeight;

    private class_5607(class_5609 data, int textureWidth, int textureHeight) {
        this.data = data;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
        return new class_5607(data, textureWidth, textureHeight);
    }

    // createModel: a root part whose children are the defined parts, each with one box
    public class_630 method_32109() {
        Map<String, class_630> children = new LinkedHashMap<>();
        data.parts.forEach((name, p) -> {
            // Every part gets one unmirrored box and no children, unlike the game's nested part
            // tree.
            class_630.class_628 box = new class_630.class_628(p.u(), p.v(), p.x(), p.y(), p.z(), p.sizeX(), p.sizeY(),
                    p.sizeZ(), p.extra(), p.extra(), p.extra(), false, textureWidth, textureHeight, true);
            class_630 part = new class_630(List.of(box), Map.of());
            part.setPivot(p.pivotX(), p.pivotY(), p.pivotZ());
            children.put(name, part);
        });
        return new class_630(List.of(), children);
    }
}
