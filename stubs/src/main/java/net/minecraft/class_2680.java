package net.minecraft;

// Stand-in for Minecraft's BlockState: air or a full block, with its tags.

import java.util.Set;

public class class_2680 {
    public static final class_2680 AIR = new class_2680(true, Set.of());
    private final boolean air;
    private final Set<class_6862> tags;

    public class_2680(boolean air, Set<class_6862> tags) {
        this.air = air;
        this.tags = tags;
    }

    public boolean method_26215() {
        return air;
    }

    public boolean method_26164(class_6862 tag) {
        return tags.contains(tag);
    }
}
