/*
 * Works out a slowdown factor for entities of three kinds and lets callers skip ticks to match it.
 * On the server, rate takes the lowest factor imposed by any enabled player within 16 blocks, and
 * skipMobTick turns a factor below 1 into skipped ticks through a per-entity FractionalClock,
 * dropping the clock once the factor returns to 1.
 */
package io.github.zenriza.flashspeed;

import java.util.WeakHashMap;
import java.util.function.ToDoubleFunction;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1676;
import net.minecraft.class_1679;

public final class FlashTime {
    public static final int TICK_INTERVAL = 20;
    public static final double RADIUS = 16, RATE = 0.05;
    /**
     * Client-side rate source; the default returns 1, so nothing slows until it is replaced.
     */
    public static ToDoubleFunction<class_1297> clientRate = entity -> 1;
    private static final WeakHashMap<class_1297, FractionalClock> CLOCKS = new WeakHashMap<>();

    public static boolean affected(class_1297 entity) { return rate(entity) < 0.999; }

    public static double rate(class_1297 entity) {
        if (!(entity instanceof class_1308 || entity instanceof class_1676 || entity instanceof class_1542)
                || entity.method_5765() || entity.method_5782() || !entity.method_5805()) return 1;
        if (entity.method_37908().field_9236) return clientRate.applyAsDouble(entity);
        double result = 1;
        // Slowest rate imposed by any speedster within 16 blocks
        for (class_1657 player : entity.method_37908().method_18456()) {
            SpeedState state = FlashSpeed.state(player.method_5667());
            // Distance is compared squared against RADIUS, so 16 blocks means 256.
            if (state == null || !state.enabled || !player.method_5805() || player.method_7325()
                    || player.method_5858(entity) > RADIUS * RADIUS) continue;
            if (state.flashTime && (entity instanceof class_1308 || entity instanceof class_1667 || entity instanceof class_1679))
                result = Math.min(result, RATE);
            // Entities of this kind are slowed by perception only from level 8.
            if (entity instanceof class_1542 && state.level < 8) continue;
            result = Math.min(result, state.perception);
        }
        return result;
    }

    public static boolean skipMobTick(class_1297 entity) {
        if (entity instanceof class_1665) return false;
        double factor = rate(entity);
        if (factor >= 0.999999) {
            CLOCKS.remove(entity);
            return false;
        }
        // Clocks live in a weak map keyed by entity, and a clock reports a tick once its credit
        // reaches 1: at factor 0.25, three calls in four are skipped.
        return !CLOCKS.computeIfAbsent(entity, ignored -> new FractionalClock()).advance(factor);
    }
}
