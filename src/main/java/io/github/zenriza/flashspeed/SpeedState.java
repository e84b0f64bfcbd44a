package io.github.zenriza.flashspeed;

/** Player-selectable enhancement multipliers from low-level through Speedforce. */
public final class SpeedState {
    /**
     * Levels run 1..LEVELS and index MULTIPLIERS as level - 1, so the array must hold exactly
     * LEVELS entries.
     */
    public static final int LEVELS = 10;
    /**
     * At 20 ticks per second a full charge takes 7 s; each charging tick adds 1/140.
     */
    public static final int LAUNCH_CHARGE_TICKS = 140;
    private static final double[] MULTIPLIERS = {2.0, 4.0, 6.0, 9.0, 12.0, 14.0, 16.0, 18.0, 21.0, 24.0};
    public boolean enabled, flashTime, suit, vibrating;
    public boolean bodyLightning = true;
    public int lightningColor = 0xFFB530;
    public int level = 1;
    public double multiplier = 1.0;
    public double perception = 1.0;
    public int sonicSequence;
    public boolean charging;
    public double launchCharge;
    public double chargeGlow;
    public int chargeHeartbeat;
    public int slideTicks;
    public boolean wasRunning;
    public double lastX, lastZ, lastMotionX, lastMotionZ;
    public boolean positionKnown;
    public int regenTicks;
    public float lastHealth = -1f;
    private boolean sonicLatched;
    private int sonicCooldown;

    /** Starts or keeps the charge alive for another 25 ticks. */
    public void holdCharge() {
        if (enabled) {
            charging = true;
            chargeHeartbeat = 25;
        }
    }

    public void cancelCharge() {
        charging = false;
        launchCharge = 0;
        chargeHeartbeat = 0;
    }

    public void tickCharge(boolean stationary) {
        // The heartbeat decrements only while the other conditions hold, so a charge dies 25 ticks
        // after the last holdCharge, on the first non-stationary tick, or as soon as enhancement
        // is off.
        if (charging && (!enabled || !stationary || --chargeHeartbeat <= 0)) cancelCharge();
        if (charging) launchCharge = Math.min(1.0, launchCharge + 1.0 / LAUNCH_CHARGE_TICKS);
        // Glow mirrors the charge while holding, then fades by 1/40 per tick, so a full glow takes
        // 2 s to vanish.
        chargeGlow = charging ? launchCharge : approach(chargeGlow, 0, 1.0 / 40.0);
        if (slideTicks > 0) slideTicks--;
    }

    /** Consumes the held charge; returns zero if enhancement was turned off mid-hold. */
    public double releaseCharge() {
        // Read before cancelCharge, which zeroes launchCharge.
        double released = enabled && charging ? launchCharge : 0;
        cancelCharge();
        if (released > 0) {
            // Full charge always restores full Speedforce authority, regardless of a prior low gear.
            if (released >= 0.999) selectLevel(LEVELS);
            // Never lowers the multiplier; e.g. a half charge at level 10 gives 1 + 23 *
            // smooth(0.5) = 12.5.
            multiplier = Math.max(multiplier, 1.0 + (maximum() - 1.0) * smooth(released));
            slideTicks = 0;
            if (released >= 0.999) {
                // Setting the latch here stops tick from firing a second sonic burst for the same
                // crossing.
                sonicSequence++;
                sonicLatched = true;
                sonicCooldown = 80;
            }
        }
        return released;
    }

    public static double launchPower(double released) {
        // Full release gives 3.8; half release gives 3.8 * 0.5 = 1.9.
        return 3.8 * smooth(released);
    }

    public void toggle() {
        enabled = !enabled;
        if (!enabled) {
            flashTime = false;
            vibrating = false;
            multiplier = 1.0;
            perception = 1.0;
            sonicLatched = false;
            cancelCharge();
            slideTicks = 0;
        }
    }

    public void reset() {
        enabled = false;
        flashTime = false;
        vibrating = false;
        suit = false;
        perception = 1.0;
        multiplier = 1.0;
        sonicLatched = false;
        cancelCharge();
        chargeGlow = 0;
        slideTicks = 0;
        positionKnown = false;
        wasRunning = false;
    }

    public void selectLevel(int selectedLevel) {
        // Out-of-range input is clamped rather than rejected, so changeLevel at either end is a
        // no-op.
        int clamped = Math.clamp(selectedLevel, 1, LEVELS);
        // Entering the authentic magical tier activates lightning, but dropping back down never disables it.
        if (clamped != level && clamped >= 8) bodyLightning = true;
        level = clamped;
    }

    public void changeLevel(int direction) {
        selectLevel(level + Integer.signum(direction));
    }

    /** Every gameplay gear uses a 1-5 label; the upper five are surfaced as Speedforce tiers. */
    public static int gear(int selectedLevel) {
        // Levels 1-5 map to gears 1-5 and levels 6-10 map to gears 1-5 again; e.g. level 8 gives
        // gear 3.
        return (Math.clamp(selectedLevel, 1, LEVELS) - 1) % 5 + 1;
    }

    public static String gearLabel(int selectedLevel) {
        // Unlike gear, this tests the raw value, so inputs above LEVELS read as Speedforce and
        // below 1 as normal.
        return (selectedLevel <= 5 ? "NORMAL " : "SPEEDFORCE ") + gear(selectedLevel);
    }

    public double maximum() { return maximumForLevel(level); }

    public static double maximumForLevel(int selectedLevel) {
        return MULTIPLIERS[Math.clamp(selectedLevel, 1, LEVELS) - 1];
    }

    /** Displays acceleration toward the selected maximum, not merely the currently applied multiplier. */
    public static float charge(double multiplier, int level) {
        // Multipliers below 1 or above the level maximum clamp to 0 and 1.
        return (float) Math.clamp((multiplier - 1.0) / (maximumForLevel(level) - 1.0), 0.0, 1.0);
    }

    public void tick(boolean running) {
        if (sonicCooldown > 0) sonicCooldown--;
        double target = enabled && running ? maximum() : 1.0;
        // Normal gears reach their maximum in 3 s; Speedforce gears take 3.5 s plus 0.5 s per gear above 6.
        double enhancementSeconds = level <= 5 ? 3.0 : 3.5 + (level - 6) * 0.5;
        // Rising uses the ramp from the level maximum, e.g. level 10: 23 / (5.5 * 20) ≈ 0.209 per
        // tick; falling uses a flat 0.55 or 0.8 per tick.
        double rate = target > multiplier ? (maximum() - 1.0) / (enhancementSeconds * 20.0) : (level <= 5 ? 0.55 : 0.8);
        multiplier = approach(multiplier, target, rate);
        // The latch clears below 9 but fires at 12.2, so hovering near the threshold cannot
        // retrigger bursts.
        if (!enabled || multiplier < 9.0) {
            sonicLatched = false;
        }
        // Detect the exact crossing into Sonic speed rather than repeatedly firing above the threshold;
        // the cooldown prevents visual spam while still allowing separate bursts.
        if (enabled && running && multiplier >= 12.2 && !sonicLatched && sonicCooldown == 0) {
            sonicLatched = true;
            sonicCooldown = 80;
            sonicSequence++;
        }
        double targetPerception = enabled && running ? perceptionForSpeed(multiplier) : 1.0;
        // Perception slows down slowly (0.012 per tick) and recovers faster (0.05 per tick).
        perception = approach(perception, targetPerception, targetPerception < perception ? 0.012 : 0.05);
    }

    /** Ramp time dilation through each speed tier while keeping the top tier visibly suspended. */
    public static double perceptionForSpeed(double speed) {
        final double[] breakpoints = {12, 14, 16, 18, 21, 24};
        for (int i = 1; i < breakpoints.length; i++) {
            // Each band between breakpoints drops perception another 0.1, eased; e.g. 13 lies
            // halfway from 12 to 14, giving 1.0 - 0.05 = 0.95. Anything below 12 returns 1.0.
            if (speed < breakpoints[i]) {
                return 1.0 - (i - 1) * 0.1 - 0.1 * smooth((speed - breakpoints[i - 1])
                        / (breakpoints[i] - breakpoints[i - 1]));
            }
        }
        // At or above 24 perception holds at 0.5.
        return 0.5;
    }

    public static double targetPerception(int selectedLevel) {
        // All normal gears remain frame-accurate.
        return switch (selectedLevel) {
            case 6 -> 0.9;
            case 7 -> 0.8;
            case 8 -> 0.7;
            case 9 -> 0.6;
            default -> selectedLevel < 6 ? 1.0 : 0.5;
        };
    }

    public static double smooth(double value) {
        double x = Math.clamp(value, 0.0, 1.0);
        // Smoothstep: 0 at 0, 1 at 1, 0.5 at 0.5, flat slope at both ends.
        return x * x * (3.0 - 2.0 * x);
    }

    public static float fovBoost(int level, double multiplier) {
        // Up to 12x the view boost reaches only 0.12; the remaining 0.88 spreads over 12x to 24x.
        // The level argument is not read.
        double physical = Math.clamp((multiplier - 1.0) / 11.0, 0.0, 1.0) * 0.12;
        double magical = Math.clamp((multiplier - 12.0) / 12.0, 0.0, 1.0) * 0.88;
        return (float) Math.min(1.0, physical + magical);
    }

    public static double approach(double value, double target, double amount) {
        // Steps by amount without overshooting target; amount is assumed non-negative.
        return value < target ? Math.min(target, value + amount) : Math.max(target, value - amount);
    }
}
