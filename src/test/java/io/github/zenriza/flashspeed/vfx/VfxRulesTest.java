/*
 * Tests the visual-effect helpers with no game session. They cover how TrailHistory captures,
 * expires, caps, filters and orients points, SuitMotion's clamped curves, AuraPulse's one flash
 * per window, SpeedHud's choice of mode and LightningLayer's dark-colour test. xs lists the x of
 * each trail point visible at a render tick plus partial tick, newest first.
 */
package io.github.zenriza.flashspeed.vfx;

import static org.junit.jupiter.api.Assertions.*;

import io.github.zenriza.flashspeed.StatePayload;
import io.github.zenriza.flashspeed.client.LightningLayer;
import io.github.zenriza.flashspeed.client.SpeedHud;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.DoubleStream;

import org.junit.jupiter.api.Test;

class VfxRulesTest {
    /**
     * Returns the x of each point visible at that tick and partial tick, newest first, which is
     * the order the expected lists below use.
     */
    private static List<Double> xs(TrailHistory trail, long tick, float partial) {
        return trail.visible(tick, partial).stream().map(TrailHistory.Point::x).toList();
    }

    @Test
    void trailKeepsTheFirstPointSkipsSmallMovesAndRestartsAfterATeleport() {
        TrailHistory trail = new TrailHistory();
        trail.capture(0, 64, 0, 0, 10);
        trail.capture(0.05, 64, 0, 0, 11);
        assertEquals(List.of(0.0), xs(trail, 20, 0));
        trail.capture(0.25, 64, 0, 0, 12);
        trail.capture(8.25, 64, 0, 0, 13);
        assertEquals(List.of(8.25, 0.25, 0.0), xs(trail, 20, 0));
        trail.capture(16.5, 64, 0, 0, 14);
        assertEquals(List.of(16.5), xs(trail, 20, 0));
    }

    @Test
    void trailPointsExpireAndAreCapped() {
        TrailHistory trail = new TrailHistory();
        trail.capture(0, 64, 0, 0, 0);
        trail.capture(1, 64, 0, 0, 12);
        assertEquals(List.of(1.0, 0.0), xs(trail, 20, 0));
        trail.expire(13);
        assertEquals(List.of(1.0), xs(trail, 20, 0));
        TrailHistory longTrail = new TrailHistory();
        for (int i = 0; i < 100; i++) longTrail.capture(i * 0.5, 64, 0, 0, i, 1000);
        List<Double> kept = xs(longTrail, 200, 0);
        assertEquals(72, kept.size());
        assertEquals(49.5, kept.getFirst());
        assertEquals(14.0, kept.getLast());
    }

    @Test
    void visibleHidesPointsNewerThanTheRenderTime() {
        TrailHistory trail = new TrailHistory();
        trail.capture(0, 64, 0, 0, 10);
        trail.capture(1, 64, 0, 0, 11);
        assertEquals(List.of(0.0), xs(trail, 11, 0.99f));
        assertEquals(List.of(1.0, 0.0), xs(trail, 12, 0));
        assertEquals(List.of(1.0, 0.0), xs(trail, 11, 5f));
    }

    @Test
    void trailDirectionFollowsMotionAndFallsBackToYaw() {
        TrailHistory trail = new TrailHistory();
        trail.capture(0, 64, 0, 90, 1);
        trail.capture(3, 64, 4, 90, 2);
        trail.capture(3, 66, 4, 90, 3);
        assertArrayEquals(new double[]{-1, 0, 0.6, 0.8, -1, 0}, trail.visible(10, 0).stream()
                .flatMapToDouble(point -> DoubleStream.of(point.forwardX(), point.forwardZ())).toArray(), 1e-9);
    }

    @Test
    void suitMotionClampsAndEases() {
        assertEquals(0f, SuitMotion.progress(-5));
        assertEquals(0.5f, SuitMotion.progress(5));
        assertEquals(1f, SuitMotion.progress(40));
        assertEquals(0f, SuitMotion.ease(-1f));
        assertEquals(0.15625f, SuitMotion.ease(0.25f), 1e-6);
        assertEquals(1f, SuitMotion.ease(2f));
        assertArrayEquals(new float[]{0.12f, 1f, 1.15f, 0f}, new float[]{SuitMotion.scale(0f), SuitMotion.scale(1f),
                SuitMotion.distance(0f), SuitMotion.distance(1f)}, 1e-6f);
    }

    @Test
    void auraPulsesOncePerWindowOnlyWhileRunning() {
        for (int id : new int[]{1, 42}) {
            for (long window = -1; window < 3; window++) {
                List<Long> lit = new ArrayList<>();
                for (long tick = window * 48; tick < window * 48 + 48; tick++) {
                    float strength = AuraPulse.strength(tick, id, true);
                    assertEquals(strength, AuraPulse.strength(tick, id, true));
                    assertEquals(0f, AuraPulse.strength(tick, id, false));
                    if (strength != 0) lit.add(tick);
                }
                assertEquals(6, lit.size());
                assertEquals(5, lit.getLast() - lit.getFirst());
            }
        }
    }

    private static StatePayload payload(boolean enabled, boolean suit) {
        return new StatePayload(1, enabled, false, suit, false, true, 1, 1f, 0xFFB530, 1f, 0, false, 0f, 0f, 0);
    }

    @Test
    void hudModeSuitWinsOverPowers() {
        assertEquals(0, SpeedHud.mode(null));
        assertEquals(0, SpeedHud.mode(payload(false, false)));
        assertEquals(1, SpeedHud.mode(payload(true, false)));
        assertEquals(2, SpeedHud.mode(payload(true, true)));
        assertEquals(2, SpeedHud.mode(payload(false, true)));
    }

    @Test
    void darkColoursHaveEveryChannelBelow45() {
        assertTrue(LightningLayer.isDark(0x2C2C2C));
        assertFalse(LightningLayer.isDark(0x2D0000));
        assertFalse(LightningLayer.isDark(0x00002D));
    }
}
