/*
 * Keeps a newest-first trail of positions, each with a unit horizontal heading, capped at 72 and
 * expired by lifetime, and returns points already reached at the render time.
 */
package io.github.zenriza.flashspeed.vfx;

import java.util.ArrayDeque;
import java.util.List;

public final class TrailHistory {
    public record Point(double x, double y, double z, float yaw, double forwardX, double forwardZ, long tick, int lifetime, float energy) {
        /**
         * Smoothstep fade: 1 at capture, 0.5 at half lifetime, and 0 once the lifetime has passed.
         */
        public float fade(double now) {
            double t = Math.clamp((now - tick) / lifetime, 0D, 1D);
            return (float) (1D - (t * t * (3D - 2D * t)));
        }
    }

    private final ArrayDeque<Point> points = new ArrayDeque<>();

    public void capture(double x, double y, double z, float yaw, long tick) {
        capture(x, y, z, yaw, tick, 12);
    }

    public void capture(double x, double y, double z, float yaw, long tick, int lifetime) {
        capture(x, y, z, yaw, tick, lifetime, 0.0F);
    }

    public void capture(double x, double y, double z, float yaw, long tick, int lifetime, float energy) {
        Point previous = points.peekFirst();
        double moveX = previous == null ? 0D : x - previous.x;
        double moveY = previous == null ? 0D : y - previous.y;
        double moveZ = previous == null ? 0D : z - previous.z;
        double moveSquared = moveX * moveX + moveY * moveY + moveZ * moveZ;
        // A jump of over 8 blocks clears the trail, so no segment joins the two distant positions.
        if (moveSquared > 64D) {
            points.clear();
            previous = null;
            moveX = moveZ = 0D;
        }
        // Moves under about 0.077 blocks add no point, but expiry and the cap still run.
        if (previous == null || moveSquared > 0.006D) {
            double horizontal = Math.hypot(moveX, moveZ);
            double yawRadians = Math.toRadians(yaw);
            // With no horizontal movement, the heading comes from yaw; for example, yaw 0 gives
            // (0, 1).
            points.addFirst(new Point(x, y, z, yaw, horizontal > 0.0001D ? moveX / horizontal : -Math.sin(yawRadians),
                    horizontal > 0.0001D ? moveZ / horizontal : Math.cos(yawRadians), tick, lifetime, energy));
        }
        expire(tick);
        while (points.size() > 72) points.removeLast();
    }

    public void expire(long tick) {
        points.removeIf(point -> tick - point.tick > point.lifetime);
    }

    public static double renderTime(long tick, float partialTick) {
        // Lags one tick: at tick 10 with partial 0.5, now is 9.5, so a point from tick 10 is
        // hidden.
        return tick - 1L + Math.clamp(partialTick, 0.0F, 1.0F);
    }

    public List<Point> visible(long tick, float partialTick) {
        double now = renderTime(tick, partialTick);
        return points.stream().filter(point -> point.tick <= now).toList();
    }
}
