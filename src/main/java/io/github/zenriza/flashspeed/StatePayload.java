/*
 * Carries one player's speed state as a network packet, keyed by the integer entityId and
 * registered under the state_v6 identifier. The hand-written CODEC writes all fifteen components
 * in declaration order, and decode reads them back in that same order. Any added, removed or
 * reordered component must change both methods together, or every later field is read from the
 * wrong bytes. Multiplier, perception and the two charge values are floats here.
 */
package io.github.zenriza.flashspeed;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record StatePayload(int entityId, boolean enabled, boolean flashTime, boolean suit,
        boolean vibrating, boolean bodyLightning, int level, float multiplier, int lightningColor,
        float perception, int sonicSequence, boolean charging, float launchCharge,
        float chargeGlow, int slideTicks) implements class_8710 {
    public static final class_8710.class_9154<StatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(FlashSpeed.MOD_ID, "state_v6"));
    public static final class_9139<class_9129, StatePayload> CODEC =
            new class_9139<>() {
                @Override
                public StatePayload decode(class_9129 buffer) {
                    // Reads go straight into the constructor, and Java evaluates arguments left to
                    // right, so the read order matches the write order in encode.
                    return new StatePayload(buffer.method_10816(), buffer.readBoolean(),
                            buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(),
                            buffer.readBoolean(), buffer.method_10816(), buffer.readFloat(),
                            buffer.readInt(), buffer.readFloat(), buffer.method_10816(),
                            buffer.readBoolean(), buffer.readFloat(), buffer.readFloat(),
                            buffer.method_10816());
                }

                @Override
                public void encode(class_9129 buffer, StatePayload state) {
                    buffer.method_10804(state.entityId);
                    buffer.method_52964(state.enabled);
                    buffer.method_52964(state.flashTime);
                    buffer.method_52964(state.suit);
                    buffer.method_52964(state.vibrating);
                    buffer.method_52964(state.bodyLightning);
                    buffer.method_10804(state.level);
                    buffer.method_52941(state.multiplier);
                    // lightningColor alone uses the writer paired with readInt in decode. The
                    // other ints share the writer paired with method_10816, so swapping either
                    // pair would desynchronise the stream.
                    buffer.method_53002(state.lightningColor);
                    buffer.method_52941(state.perception);
                    buffer.method_10804(state.sonicSequence);
                    buffer.method_52964(state.charging);
                    buffer.method_52941(state.launchCharge);
                    buffer.method_52941(state.chargeGlow);
                    buffer.method_10804(state.slideTicks);
                }
            };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
