/*
 * Maps elapsed ticks over a 10-tick animation to eased progress, which grows scale from 0.12 to 1
 * and shrinks distance from 1.15 to 0.
 */
package io.github.zenriza.flashspeed.vfx;

public final class SuitMotion {
    public static final int DURATION_TICKS = 10;

    public static float progress(double ticks) {
        return (float) Math.clamp(ticks / DURATION_TICKS, 0.0D, 1.0D);
    }

    public static float ease(float progress) {
        float value = Math.clamp(progress, 0.0F, 1.0F);
        // Smoothstep: 0.5 stays 0.5, and the slope is zero at both ends.
        return value * value * (3.0F - 2.0F * value);
    }

    public static float scale(float progress) {
        return 0.12F + 0.88F * ease(progress);
    }

    public static float distance(float progress) {
        return 1.15F * (1.0F - ease(progress));
    }
}
