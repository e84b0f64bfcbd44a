/*
 * Keeps one looping sparks sound per nearby player whose state calls for it, with volume eased
 * toward a target each sound tick. tick creates, replaces and prunes Loop instances in LOOPS. Each
 * Loop recomputes its own target and finishes once that target is zero and its volume has faded.
 * Both clear and pruning call finish before method_4870.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.FlashSounds;
import io.github.zenriza.flashspeed.StatePayload;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public final class SparksAudio {
    private static final Map<Integer, Loop> LOOPS = new HashMap<>();
    private static long ticks;

    private static float target(class_742 player) {
        StatePayload state = ClientState.get(player.method_5628());
        if (state == null || !state.enabled() || !player.method_5805() || player.method_5767()) return 0f;
        float lightning = ClientState.chargeEffect(player.method_5628());
        boolean airborne = !player.method_24828() && !player.method_31549().field_7479 && !player.method_6128();
        boolean flatSpeed = player.method_5624() && state.multiplier() > 1.1;
        // Returns 0 unless body lightning, flat speed, airborne, or a charge effect of at least
        // 0.01 applies.
        if (!state.bodyLightning() && !flatSpeed && !airborne && lightning < 0.01) return 0f;
        // Volume is 0.10 plus up to 0.14 from multiplier 1..24 plus up to 0.12 from charge, capped
        // at 0.28. With method_5624 true at multiplier 12 it is 0.10 + 0.14 * 11/23 ≈ 0.167, and a
        // full charge on top reaches the cap.
        return Math.min(0.28f, 0.10f + (flatSpeed ? 0.14f * Math.clamp((state.multiplier() - 1f) / 23f, 0f, 1f) : 0f) + lightning * 0.12f);
    }

    public static boolean hasLoop(int player) {
        Loop loop = LOOPS.get(player);
        return loop != null && !loop.method_4793() && class_310.method_1551().method_1483().method_4877(loop);
    }

    public static void clear() {
        class_1144 sounds = class_310.method_1551().method_1483();
        for (Loop loop : LOOPS.values()) { loop.finish(); sounds.method_4870(loop); }
        LOOPS.clear(); ticks = 0;
    }

    public static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) { clear(); return; }
        if (client.method_1493()) return;
        ticks++;
        LOOPS.entrySet().removeIf(entry -> {
            Loop loop = entry.getValue();
            // A loop stops when done, when its id now resolves to a different entity object, or
            // when its player is beyond 24 (squared 576).
            boolean stop = loop.method_4793() || client.field_1687.method_8469(entry.getKey()) != loop.player || loop.player.method_5858(client.field_1724) > 24.0 * 24.0;
            if (stop) { loop.finish(); client.method_1483().method_4870(loop); }
            return stop;
        });
        for (class_742 player : client.field_1687.method_18456()) {
            if (target(player) <= 0f || player.method_5858(client.field_1724) > 24.0 * 24.0) continue;
            Loop existing = LOOPS.get(player.method_5628());
            // A loop younger than 25 ticks is kept regardless of method_4877; after that it is
            // replaced only when method_4877 returns false.
            if (existing != null && (ticks - existing.started <= 25 || client.method_1483().method_4877(existing))) continue;
            if (existing != null) { existing.finish(); client.method_1483().method_4870(existing); }
            Loop loop = new Loop(player, player == client.field_1724);
            LOOPS.put(player.method_5628(), loop);
            client.method_1483().method_22140(loop);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class Loop extends class_1101 {
        final class_742 player;
        /**
         * Reads the static ticks at construction, which the 25-tick check in tick measures
         * against.
         */
        final long started = ticks;

        Loop(class_742 player, boolean local) {
            super(FlashSounds.SPARKS_LOOP, class_3419.field_15248, class_1113.method_43221());
            this.player = player;
            this.field_18936 = local;
            this.field_5446 = true;
            this.field_5451 = 0;
            // Starts at 0.01 so the volume eases in.
            this.field_5442 = 0.01f;
            this.field_5440 = local ? class_1113.class_1114.field_5478 : class_1113.class_1114.field_5476;
            this.position();
        }

        void position() {
            this.field_5439 = this.field_18936 ? 0.0 : this.player.method_23317();
            this.field_5450 = this.field_18936 ? 0.0 : this.player.method_23318();
            this.field_5449 = this.field_18936 ? 0.0 : this.player.method_23321();
        }

        void finish() {
            this.field_5446 = false;
            this.method_24876();
        }

        @Override public boolean method_4785() { return true; }

        @Override public void method_16896() {
            float target = SparksAudio.target(this.player);
            // Moves 15% of the way to target each tick; falling from 0.28 to under 0.004 at target
            // 0 takes about 27 ticks.
            this.field_5442 += (target - this.field_5442) * 0.15f;
            this.position();
            // The loop also finishes when method_31481 is true for the player.
            if (this.player.method_31481() || target == 0f && this.field_5442 < 0.004) this.finish();
        }
    }
}
