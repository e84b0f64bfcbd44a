/*
 * Gives a glow strength that pulses once per 48-tick window while running, and zero otherwise.
 */
package io.github.zenriza.flashspeed.vfx;

import java.util.Random;

public final class AuraPulse {
    public static float strength(long tick, int entityId, boolean running) {
        if (!running) {
            return 0.0F;
        }
        long window = Math.floorDiv(tick, 48L);
        // The seed makes each start (tick 8 to 37) repeatable per entity and window, so a pulse
        // ends by tick 42.
        int start = 8 + new Random(entityId * 9973L + window * 7919L).nextInt(30);
        long local = Math.floorMod(tick, 48L) - start;
        if (local < 0L || local >= 6L) {
            return 0.0F;
        }
        return (float) Math.sin((local + 0.5D) * Math.PI / 6.0D);
    }
}
