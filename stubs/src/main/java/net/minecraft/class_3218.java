package net.minecraft;

// Stand-in for Minecraft's ServerWorld.

import java.util.List;

public class class_3218 extends class_1937 {
    public class_3218() {
        super(false);
    }

    @Override
    public List<class_3222> method_18456() {
        return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
    }
}
