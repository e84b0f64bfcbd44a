/*
 * Carries a client's charge input to the server as two booleans, held then cancelled, under the
 * launch_charge id; FlashSpeed registers the codec and handles each packet in its charge receiver.
 */
package io.github.zenriza.flashspeed;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ChargePayload(boolean held, boolean cancelled) implements class_8710 {
    /**
     * Shorthand for an ordinary hold or release, with cancelled set to false.
     */
    public ChargePayload(boolean held) {
        this(held, false);
    }

    public static final class_8710.class_9154<ChargePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(FlashSpeed.MOD_ID, "launch_charge"));

    public static final class_9139<class_9129, ChargePayload> CODEC =
            class_9139.method_56435(class_9135.field_48547, ChargePayload::held, class_9135.field_48547, ChargePayload::cancelled, ChargePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
