/*
 * Unit tests for the rules in SpeedState, with no game session. They cover level clamping, gear
 * labels and per-level maximums, how the multiplier ramps up and falls back each tick, the
 * sonic-boom counter with its latch and cooldown, charging and releasing a launch, the bands that
 * map speed to perception, and what toggle and reset clear. Each test builds a fresh SpeedState
 * and changes it only through its tick, charge and level methods, so the order of calls inside a
 * test is part of what it checks.
 */
package io.github.zenriza.flashspeed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class SpeedStateTest {
    /**
     * Builds a state with powers on at the given level, clamped to 1..10. Callers rely on enabled
     * being true: without it, tick(true) falls back instead of ramping, and holdCharge does
     * nothing.
     */
    private static SpeedState enabled(int level) {
        SpeedState s = new SpeedState();
        s.enabled = true;
        s.selectLevel(level);
        return s;
    }

    /**
     * Simulates holding launch for the given number of ticks. holdCharge is renewed on ticks 0,
     * 20, 40 and so on, because the charge test shows a hold lapses on the 25th tick without a
     * renewal. The true argument to tickCharge is the one that keeps a charge going.
     */
    private static void holdFor(SpeedState s, int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (i % 20 == 0) s.holdCharge();
            s.tickCharge(true);
        }
    }

    @Test
    void levelsClampAndChangeOneStepAtATime() {
        SpeedState s = new SpeedState();
        s.changeLevel(-1);
        assertEquals(1, s.level);
        s.changeLevel(5);
        assertEquals(2, s.level);
        s.selectLevel(99);
        assertEquals(10, s.level);
        s.changeLevel(1);
        assertEquals(10, s.level);
    }

    @Test
    void gearsLabelsAndMaximums() {
        // Levels 1–5 are NORMAL gears 1–5 and levels 6–10 are SPEEDFORCE gears 1–5. Inputs out of
        // range clamp: 0 reads as level 1 and 11 as level 10. The maximum is 2 at level 1, 12 at
        // level 5, 14 at level 6 and 24 at level 10.
        assertArrayEquals(new int[]{1, 1, 5, 1, 3, 5, 5}, IntStream.of(0, 1, 5, 6, 8, 10, 11).map(SpeedState::gear).toArray());
        assertEquals(List.of("NORMAL 1", "NORMAL 5", "SPEEDFORCE 1", "SPEEDFORCE 5"),
                IntStream.of(0, 5, 6, 11).mapToObj(SpeedState::gearLabel).toList());
        assertArrayEquals(new double[]{2, 2, 12, 14, 24, 24},
                IntStream.of(0, 1, 5, 6, 10, 11).mapToDouble(SpeedState::maximumForLevel).toArray());
    }

    @Test
    void multiplierRampsToTheLevelMaximumInItsTime() {
        // Level 5 must reach its maximum on exactly the 60th running tick, and level 10 on the
        // 110th. After one tick fewer, the multiplier is still below the maximum.
        for (int[] levelTicks : new int[][]{{5, 60}, {10, 110}}) {
            SpeedState s = enabled(levelTicks[0]);
            for (int i = 1; i < levelTicks[1]; i++) s.tick(true);
            assertTrue(s.multiplier < s.maximum());
            s.tick(true);
            assertEquals(s.maximum(), s.multiplier);
        }
    }

    @Test
    void speedFallsBackAtAFlatRate() {
        // Fall-back is a flat step per tick that depends on the gear: 12 drops to 11.45 (0.55) at
        // level 5, and 14 drops to 13.2 (0.8) at level 6. With powers off, tick(true) still falls
        // back, from 13.2 to 12.4.
        SpeedState normal = enabled(5);
        normal.multiplier = 12;
        normal.tick(false);
        assertEquals(11.45, normal.multiplier, 1e-9);
        SpeedState force = enabled(6);
        force.multiplier = 14;
        force.tick(false);
        assertEquals(13.2, force.multiplier, 1e-9);
        force.enabled = false;
        force.tick(true);
        assertEquals(12.4, force.multiplier, 1e-9);
    }

    /**
     * Slows the state until the multiplier drops below 9, then runs it until the multiplier
     * reaches 12.2, and returns the total ticks used. Going below 9 is what re-arms the boom
     * latch.
     */
    private static int dipAndCross(SpeedState s) {
        int ticks = 0;
        for (; s.multiplier >= 9; ticks++) s.tick(false);
        for (; s.multiplier < 12.2; ticks++) s.tick(true);
        return ticks;
    }

    @Test
    void sonicBoomFiresOnceAtTheCrossingWithLatchAndCooldown() {
        // At level 10, sonicSequence stays 0 on every tick until the multiplier reaches 12.2, and
        // it becomes 1 on that tick.
        SpeedState s = enabled(10);
        while (s.multiplier < 12.2) {
            assertEquals(0, s.sonicSequence);
            s.tick(true);
        }
        assertEquals(1, s.sonicSequence);
        for (int i = 0; i < 150; i++) s.tick(true);
        s.selectLevel(4);
        for (int i = 0; i < 100; i++) s.tick(true);
        // Level 4 settles at exactly 9.0, which is not below the line dipAndCross drops under. So
        // climbing back at level 10 fires nothing new, as the next assertion checks.
        assertEquals(9.0, s.multiplier);
        s.selectLevel(10);
        for (int i = 0; i < 100; i++) s.tick(true);
        assertEquals(1, s.sonicSequence);
        dipAndCross(s);
        assertEquals(2, s.sonicSequence);
        // The second crossing comes within 80 ticks of the last boom, so the cooldown holds it
        // back and the sequence stays at 2.
        assertTrue(dipAndCross(s) < 80);
        assertEquals(2, s.sonicSequence);
    }

    @Test
    void chargeNeedsPowersAndDiesWithoutHeartbeatOrWhenMoving() {
        // holdCharge is ignored while powers are off. Once it starts, the charge grows by 1/140
        // per tick (24 ticks give 24/140). The 25th tick without a renewal ends charging and
        // zeroes the charge, and tickCharge(false) ends it at once.
        SpeedState s = new SpeedState();
        s.holdCharge();
        assertFalse(s.charging);
        s.enabled = true;
        s.holdCharge();
        for (int i = 0; i < 24; i++) s.tickCharge(true);
        assertTrue(s.charging);
        assertEquals(24.0 / 140, s.launchCharge, 1e-9);
        s.tickCharge(true);
        assertFalse(s.charging);
        assertEquals(0, s.launchCharge);
        s.holdCharge();
        s.tickCharge(true);
        s.tickCharge(false);
        assertFalse(s.charging);
    }

    @Test
    void releaseReturnsTheChargeAndAFullOneSelectsSpeedforce() {
        // After 70 ticks, release returns 0.5 and the multiplier ends at 1.5 at the same level.
        // The charge is cleared, so an immediate second release returns 0. A full 140-tick charge
        // returns 1.0, jumps to level 10 at its 24 maximum and fires one boom, and the next tick
        // adds no second boom. With powers off, release returns 0 and leaves the multiplier alone.
        SpeedState s = enabled(1);
        holdFor(s, 70);
        assertEquals(0.5, s.releaseCharge(), 1e-9);
        assertEquals(1.5, s.multiplier, 1e-9);
        assertEquals(1, s.level);
        assertEquals(0, s.releaseCharge());
        holdFor(s, 140);
        assertEquals(1.0, s.releaseCharge(), 1e-9);
        assertEquals(10, s.level);
        assertEquals(24.0, s.multiplier, 1e-6);
        assertEquals(1, s.sonicSequence);
        s.tick(true);
        assertEquals(1, s.sonicSequence);
        SpeedState off = enabled(1);
        holdFor(off, 1);
        off.enabled = false;
        assertEquals(0, off.releaseCharge());
        assertEquals(1.0, off.multiplier);
    }

    @Test
    void launchPowerAndChargeFraction() {
        // launchPower is linear in the charge: 3.8 at full, 1.9 at half, 0 at none. charge maps
        // its two arguments into 0..1: (0.5, 1) gives 0, (12.5, 10) gives 0.5, and (13, 5) clamps
        // to 1.
        assertEquals(3.8, SpeedState.launchPower(1), 1e-9);
        assertEquals(1.9, SpeedState.launchPower(0.5), 1e-9);
        assertEquals(0, SpeedState.launchPower(0));
        assertEquals(0f, SpeedState.charge(0.5, 1));
        assertEquals(0.5f, SpeedState.charge(12.5, 10), 1e-6);
        assertEquals(1f, SpeedState.charge(13, 5));
    }

    @Test
    void perceptionBandsBySpeed() {
        // Perception is 1 up to and including speed 12, then falls through 0.95 at 13, 0.8 at 16
        // and 0.55 at 22.5, and is clamped at 0.5 from 24 upward.
        assertArrayEquals(new double[]{1, 1, 0.95, 0.8, 0.55, 0.5, 0.5},
                DoubleStream.of(11.9, 12, 13, 16, 22.5, 24, 40).map(SpeedState::perceptionForSpeed).toArray(), 1e-9);
    }

    @Test
    void toggleOffAndResetClearTheFlags() {
        // Toggling off clears enabled, flashTime, vibrating and charging, and puts the multiplier,
        // perception, launch charge and slide ticks back to 1, 1, 0 and 0. It keeps suit and
        // level. reset goes further and also clears suit, positionKnown, wasRunning and
        // chargeGlow.
        SpeedState s = enabled(7);
        s.flashTime = s.vibrating = s.suit = true;
        s.multiplier = 9;
        s.perception = 0.7;
        s.slideTicks = 5;
        holdFor(s, 1);
        s.toggle();
        assertFalse(s.enabled || s.flashTime || s.vibrating || s.charging);
        assertArrayEquals(new double[]{1, 1, 0, 0}, new double[]{s.multiplier, s.perception, s.launchCharge, s.slideTicks});
        assertTrue(s.suit && s.level == 7);
        s.toggle();
        s.flashTime = s.positionKnown = s.wasRunning = true;
        s.chargeGlow = 0.5;
        s.reset();
        assertFalse(s.enabled || s.suit || s.flashTime || s.positionKnown || s.wasRunning || s.chargeGlow != 0);
    }
}
