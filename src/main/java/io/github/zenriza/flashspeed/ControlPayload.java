/*
 * Sends one integer action code from client to server; FlashSpeed's control receiver switches on
 * the constants below.
 */
package io.github.zenriza.flashspeed;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ControlPayload(int action) implements class_8710 {
    /**
     * Codes run 0 through 6 with no gaps: the receiver rejects anything outside that range and
     * keeps a seven-slot cooldown array indexed by the code, so adding an action means changing
     * both.
     */
    public static final int MODE = 0;
    public static final int FLASH_TIME = 1;
    public static final int DOWN = 2;
    public static final int UP = 3;
    public static final int SUIT = 4;
    public static final int VIBRATION = 5;
    public static final int BODY_LIGHTNING = 6;

    public static final class_8710.class_9154<ControlPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(FlashSpeed.MOD_ID, "control_v6"));

    public static final class_9139<class_9129, ControlPayload> CODEC =
            class_9139.method_56434(class_9135.field_48550, ControlPayload::action, ControlPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
