/*
 * Carries one requested level from client to server under the select_level id; the receiver in
 * FlashSpeed accepts only 1 to SpeedState.LEVELS and only while powers are enabled.
 */
package io.github.zenriza.flashspeed;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record LevelPayload(int level) implements class_8710 {
    public static final class_8710.class_9154<LevelPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(FlashSpeed.MOD_ID, "select_level"));

    public static final class_9139<class_9129, LevelPayload> CODEC =
            class_9139.method_56434(class_9135.field_48550, LevelPayload::level, LevelPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
