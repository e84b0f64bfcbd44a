/*
 * Plays sounds for vibrating players. A one-shot switch sound plays when a player's state crosses
 * between active and inactive. Each active player within range gets a repeating Loop. LOOPS maps
 * entity ids to loops and is kept in step by tick: it drops loops whose entity changed, failed its
 * checks or went out of range, and starts or retries loops for the rest. audioTicks counts ticks
 * that tick handles, and each Loop records it at creation so retries can be timed. clear stops
 * every loop and resets the counter.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.FlashSounds;
import io.github.zenriza.flashspeed.StatePayload;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public final class VibrationAudio {
    private static final float LOOP_VOLUME = 0.3F;
    private static final float SWITCH_VOLUME = 0.5F;
    private static final Map<Integer, Loop> LOOPS = new HashMap<>();
    /**
     * Only used as a difference against requestedAt, so resetting it in clear is safe once LOOPS
     * is empty.
     */
    private static long audioTicks;

    /**
     * A null state counts as inactive, so a player with no state neither plays a loop nor triggers
     * a switch.
     */
    private static boolean active(StatePayload state) {
        return state != null && state.enabled() && state.vibrating();
    }

    public static boolean hasLoop(int entityId) {
        Loop loop = LOOPS.get(entityId);
        // True only when a loop is registered, not done, and method_4877 reports it.
        return loop != null && !loop.method_4793()
                && class_310.method_1551().method_1483().method_4877(loop);
    }

    public static void transition(StatePayload old, StatePayload next) {
        // Sounds play only on a change of activity; a first state with old null makes no sound.
        if (old == null || active(old) == active(next)) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }
        class_1297 entity = client.field_1687.method_8469(next.entityId());
        // 576 is 24 squared; tick uses the same cut-off for loops.
        if (entity == null || entity.method_5858(client.field_1724) > 576.0) {
            return;
        }
        // The local player's sound is placed at 0,0,0 with the last argument true; others use the
        // entity's coordinates.
        boolean local = entity == client.field_1724;
        client.method_1483().method_4873(new class_1109(FlashSounds.VIBRATION_SWITCH.method_14833(),
                class_3419.field_15248, SWITCH_VOLUME, 1.0F, class_1113.method_43221(), false, 0,
                local ? class_1113.class_1114.field_5478 : class_1113.class_1114.field_5476,
                local ? 0.0 : entity.method_23317(), local ? 0.0 : entity.method_23318(),
                local ? 0.0 : entity.method_23321(), local));
    }

    public static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) {
            clear();
            return;
        }
        // In this state loops are left as they are and audioTicks does not advance, so that time
        // does not count toward a retry.
        if (client.method_1493()) {
            return;
        }
        audioTicks++;
        // Each stopped loop is finished and removed from the sound manager before it leaves the
        // map. The identity check catches an id now held by a different entity.
        LOOPS.entrySet().removeIf(entry -> {
            class_1297 entity = client.field_1687.method_8469(entry.getKey());
            boolean stop = entity == null || entry.getValue().player != entity || entry.getValue().method_4793()
                    || !entity.method_5805() || !active(ClientState.get(entry.getKey()))
                    || entity.method_5858(client.field_1724) > 576.0;
            if (stop) {
                entry.getValue().finish();
                client.method_1483().method_4870(entry.getValue());
            }
            return stop;
        });
        for (class_742 player : client.field_1687.method_18456()) {
            if (!player.method_5805() || !active(ClientState.get(player.method_5628())) || player.method_5858(client.field_1724) > 576.0) {
                continue;
            }
            Loop existing = LOOPS.get(player.method_5628());
            // A re-request needs at least 20 ticks since the last one, no report of the loop
            // playing, and both checked volume categories above zero.
            boolean retry = existing != null && audioTicks - existing.requestedAt >= 20L
                    && !client.method_1483().method_4877(existing)
                    && client.field_1690.method_1630(class_3419.field_15250) > 0.0F
                    && client.field_1690.method_1630(class_3419.field_15248) > 0.0F;
            if (existing != null && !retry) {
                continue;
            }
            // The stale loop is finished and stopped before the new one takes its id, so two loops
            // never play for one player.
            if (existing != null) {
                existing.finish();
                client.method_1483().method_4870(existing);
            }
            Loop loop = new Loop(player, player == client.field_1724);
            LOOPS.put(player.method_5628(), loop);
            client.method_1483().method_22140(loop);
        }
    }

    public static void clear() {
        class_1144 sound = class_310.method_1551().method_1483();
        for (Loop loop : LOOPS.values()) {
            loop.finish();
            sound.method_4870(loop);
        }
        LOOPS.clear();
        audioTicks = 0L;
    }

    @Environment(EnvType.CLIENT)
    private static final class Loop extends class_1101 {
        private final class_742 player;
        /**
         * Records the counter when the loop is built, which is when tick requests it.
         */
        private final long requestedAt = audioTicks;

        Loop(class_742 player, boolean local) {
            super(FlashSounds.VIBRATION_LOOP, class_3419.field_15248, class_1113.method_43221());
            this.player = player;
            this.field_5446 = true;
            this.field_5451 = 0;
            // Starts at LOOP_VOLUME; method_16896 adds 0.06 per call but caps at LOOP_VOLUME, so
            // the level holds there.
            this.field_5442 = LOOP_VOLUME;
            this.field_18936 = local;
            this.field_5440 = local ? class_1113.class_1114.field_5478 : class_1113.class_1114.field_5476;
            updatePosition();
        }

        /**
         * Reached from the map cleanup, from clear and from method_16896, so it may run more than
         * once for one loop.
         */
        void finish() {
            this.field_5446 = false;
            method_24876();
        }

        @Override
        public boolean method_4785() {
            return true;
        }

        private void updatePosition() {
            // Local loops sit at 0,0,0 to match the flag set in the constructor; others follow the
            // player's coordinates.
            this.field_5439 = this.field_18936 ? 0.0 : this.player.method_23317();
            this.field_5450 = this.field_18936 ? 0.0 : this.player.method_23318();
            this.field_5449 = this.field_18936 ? 0.0 : this.player.method_23321();
        }

        @Override
        public void method_16896() {
            // The first call that fails any of these checks finishes the loop; tick drops it from
            // LOOPS once its own checks fail.
            if (!this.player.method_31481() && this.player.method_5805() && active(ClientState.get(this.player.method_5628()))) {
                this.field_5442 = Math.min(LOOP_VOLUME, this.field_5442 + 0.06F);
                updatePosition();
                return;
            }
            finish();
        }
    }
}
