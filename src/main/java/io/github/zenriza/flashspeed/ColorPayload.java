/*
 * Carries one packed colour integer from client to server under the lightning_color id.
 */
package io.github.zenriza.flashspeed;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ColorPayload(int rgb) implements class_8710 {
    public static final class_8710.class_9154<ColorPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(FlashSpeed.MOD_ID, "lightning_color"));

    /**
     * The server receiver stores the value only when its top byte is zero, so 0x00FF8800 is
     * accepted but 0xFFFF8800 is dropped.
     */
    public static final class_9139<class_9129, ColorPayload> CODEC =
            class_9139.method_56434(class_9135.field_49675, ColorPayload::rgb, ColorPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
