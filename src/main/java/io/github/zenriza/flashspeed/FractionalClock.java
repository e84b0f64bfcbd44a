package io.github.zenriza.flashspeed;

/**
 * Turns a fractional rate into whole ticks spread over time.
 */
public final class FractionalClock {
    private double credit;

    // Accumulates the rate each call and reports a tick once a whole unit has built up
    public boolean advance(double factor) {
        if (factor >= 0.999999) {
            credit = 0;
            return true;
        }
        // The clamp keeps at least one tick per 20 calls; at rate 0.25 every fourth call ticks.
        credit += Math.clamp(factor, 0.05, 1);
        // The small tolerance lets sums like 20 times 0.05 count as a full unit despite rounding.
        if (credit + 1e-9 < 1) return false;
        credit -= 1;
        return true;
    }
}
