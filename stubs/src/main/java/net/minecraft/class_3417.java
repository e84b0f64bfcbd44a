package net.minecraft;

// Stand-in for Minecraft's SoundEvents (the vanilla sounds), only the members this mod calls.

public final class class_3417 {
    // ENTITY_LIGHTNING_BOLT_THUNDER
    public static final class_3414 field_14865 =
            class_3414.method_47908(class_2960.method_60655("minecraft", "entity.lightning_bolt.thunder"));
    // ENTITY_LIGHTNING_BOLT_IMPACT
    public static final class_3414 field_14956 =
            class_3414.method_47908(class_2960.method_60655("minecraft", "entity.lightning_bolt.impact"));

    private class_3417() {
    }
}
