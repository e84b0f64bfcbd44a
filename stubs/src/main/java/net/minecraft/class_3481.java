package net.minecraft;

// Stand-in for Minecraft's BlockTags: the leaves tag.

public final class class_3481 {
    public static final class_6862 field_15503 = new class_6862(class_2960.method_60655("minecraft", "leaves"));
}
