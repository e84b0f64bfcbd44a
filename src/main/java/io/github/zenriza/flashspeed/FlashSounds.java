/*
 * Builds five sound events from ids in the mod's namespace when the class loads, and registers
 * each one in initialize. FlashSpeed calls initialize first in its setup, before any payload type
 * or event handler is registered.
 */
package io.github.zenriza.flashspeed;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class FlashSounds {
    public static final class_3414 VIBRATION_SWITCH =
            class_3414.method_47908(class_2960.method_60655(FlashSpeed.MOD_ID, "vibration_switch"));
    public static final class_3414 VIBRATION_LOOP =
            class_3414.method_47908(class_2960.method_60655(FlashSpeed.MOD_ID, "vibration_loop"));
    public static final class_3414 SONIC_BOOM =
            class_3414.method_47908(class_2960.method_60655(FlashSpeed.MOD_ID, "sonic_boom"));
    public static final class_3414 SPEEDFORCE_WIND =
            class_3414.method_47908(class_2960.method_60655(FlashSpeed.MOD_ID, "speedforce_wind"));
    public static final class_3414 SPARKS_LOOP =
            class_3414.method_47908(class_2960.method_60655(FlashSpeed.MOD_ID, "sparks_loop"));

    /**
     * Each sound is registered under the id read back from the event itself, so the registry key
     * and the event's own id cannot drift apart and a path changes in one place.
     */
    public static void initialize() {
        class_2378.method_10230(class_7923.field_41172, VIBRATION_SWITCH.method_14833(), VIBRATION_SWITCH);
        class_2378.method_10230(class_7923.field_41172, VIBRATION_LOOP.method_14833(), VIBRATION_LOOP);
        class_2378.method_10230(class_7923.field_41172, SONIC_BOOM.method_14833(), SONIC_BOOM);
        class_2378.method_10230(class_7923.field_41172, SPEEDFORCE_WIND.method_14833(), SPEEDFORCE_WIND);
        class_2378.method_10230(class_7923.field_41172, SPARKS_LOOP.method_14833(), SPARKS_LOOP);
    }
}
