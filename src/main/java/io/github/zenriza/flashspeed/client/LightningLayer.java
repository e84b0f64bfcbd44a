/*
 * Declares the render layers used by the lightning effects, all built through the base class's
 * static factory with the same vertex format and mode. isDark picks a dark variant when a colour
 * is too dim. forColor and forTrailColor use it to hand callers the bolt or trail layer. The
 * private constructor only lets this class reach the base class's protected statics.
 */
package io.github.zenriza.flashspeed.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;

@Environment(EnvType.CLIENT)
public final class LightningLayer extends class_1921 {
    /**
     * AIR_SHOCK and BUBBLE share their state settings with DARK_TRAIL and with each other,
     * differing only in name and in larger buffer sizes of 65536 and 131072.
     */
    public static final class_1921 AIR_SHOCK = method_24049("flashspeed_air_shock", class_290.field_1576,
        class_293.class_5596.field_27382, 65536, false, true,
        class_1921.class_4688.method_23598().method_34578(field_29442)
            .method_23615(field_21370).method_23603(field_21345)
            .method_23616(field_21350).method_23610(field_21358).method_23617(false));
    public static final class_1921 BUBBLE = method_24049("flashspeed_time_bubble", class_290.field_1576,
        class_293.class_5596.field_27382, 131072, false, true,
        class_1921.class_4688.method_23598().method_34578(field_29442)
            .method_23615(field_21370).method_23603(field_21345)
            .method_23616(field_21350).method_23610(field_21358).method_23617(false));

    // Colours this dim cannot be drawn additively, so they get the non-additive layers
    public static boolean isDark(int rgb) {
        // The brightest channel decides: 0x101820 peaks at 32 and is dark, while 0x202830 peaks at
        // 48 and is not.
        return Math.max((rgb >> 16) & 255, Math.max((rgb >> 8) & 255, rgb & 255)) < 45;
    }

    public static class_1921 forColor(int rgb) {
        // Bolts in a dark colour get DARK, which differs from RIBBONS only in the method_23615
        // argument.
        return isDark(rgb) ? DARK : RIBBONS;
    }

    /**
     * RIBBONS and TRAIL differ only in the method_34578 argument, and each dark variant matches
     * its light one apart from method_23615.
     */
    public static final class_1921 RIBBONS = method_24049("flashspeed_lightning", class_290.field_1576,
        class_293.class_5596.field_27382, 16384, false, true,
        class_1921.class_4688.method_23598().method_34578(field_29429)
            .method_23615(field_21367).method_23603(field_21345)
            .method_23616(field_21350).method_23610(field_21358).method_23617(false));
    private static final class_1921 DARK = method_24049("flashspeed_dark_lightning", class_290.field_1576,
        class_293.class_5596.field_27382, 16384, false, true,
        class_1921.class_4688.method_23598().method_34578(field_29429)
            .method_23615(field_21370).method_23603(field_21345)
            .method_23616(field_21350).method_23610(field_21358).method_23617(false));
    private static final class_1921 TRAIL = method_24049("flashspeed_trail", class_290.field_1576,
        class_293.class_5596.field_27382, 16384, false, true,
        class_1921.class_4688.method_23598().method_34578(field_29442)
            .method_23615(field_21367).method_23603(field_21345)
            .method_23616(field_21350).method_23610(field_21358).method_23617(false));
    private static final class_1921 DARK_TRAIL = method_24049("flashspeed_dark_trail", class_290.field_1576,
        class_293.class_5596.field_27382, 16384, false, true,
        class_1921.class_4688.method_23598().method_34578(field_29442)
            .method_23615(field_21370).method_23603(field_21345)
            .method_23616(field_21350).method_23610(field_21358).method_23617(false));

    public static class_1921 forTrailColor(int rgb) {
        return isDark(rgb) ? DARK_TRAIL : TRAIL;
    }

    /**
     * Private and not called here; the argument values only satisfy the superclass constructor.
     */
    private LightningLayer() {
        super("flashspeed_unused", class_290.field_1576, class_293.class_5596.field_27382,
            256, false, true, () -> {}, () -> {});
    }
}
