/*
 * Draws jagged lightning trails behind players whose synced state is present, using a per-player
 * TrailHistory that tick fills and render reads. tick runs once per client tick: it advances the
 * shared ticks counter and captures each qualifying player's position and yaw, plus an energy
 * value derived from the speed multiplier. render runs per frame: it turns the visible history
 * points into chains of short bolts per lane and flushes them through one shared buffer source.
 * Both sides time points with ticks, so history only ages while tick is being called.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.StatePayload;
import io.github.zenriza.flashspeed.vfx.TrailHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_9799;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class LightningVfx {
    /**
     * Histories keyed by the id from method_5628; an entry is dropped when its id stops resolving
     * through method_8469, when its player fails the checks in tick, or on clear.
     */
    private static final Map<Integer, TrailHistory> TRAILS = new HashMap<>();
    /**
     * 65536-byte allocator backing BUFFERS, the single buffer source that all trail geometry in
     * render is written to.
     */
    private static final class_9799 ALLOCATOR = new class_9799(65536);
    private static final class_4597.class_4598 BUFFERS = class_4597.method_22991(ALLOCATOR);
    /**
     * Time base for TrailHistory capture, visibility and fade; only tick advances it and clear
     * resets it.
     */
    private static long ticks;

    public static void clear() { TRAILS.clear(); ticks = 0; }

    public static void tick(class_310 client) {
        ticks++;
        // With field_1687 null there is nothing to resolve ids against, so every history is
        // dropped rather than left to age.
        if (client.field_1687 == null) { TRAILS.clear(); return; }
        TRAILS.keySet().removeIf(id -> client.field_1687.method_8469(id) == null);
        for (class_742 player : client.field_1687.method_18456()) {
            StatePayload state = ClientState.get(player.method_5628());
            if (state == null || !player.method_5805() || player.method_7325()) { TRAILS.remove(player.method_5628()); continue; }
            // A disabled player's history is kept but expired at the current tick, and nothing new
            // is captured.
            if (!state.enabled()) { TrailHistory old = TRAILS.get(player.method_5628()); if (old != null) old.expire(ticks); continue; }
            // Maps multiplier 12..24 onto energy 0..1: multiplier 18 gives 0.5, and the sixth
            // capture argument becomes 12 + round(32 * 0.5) = 28, within a range of 12..44.
            float energy = Math.clamp((state.multiplier() - 12.0f) / 12.0f, 0.0f, 1.0f);
            TRAILS.computeIfAbsent(player.method_5628(), i -> new TrailHistory()).capture(player.method_23317(), player.method_23318(), player.method_23321(), player.field_6283, ticks, 12 + Math.round(32.0f * energy), energy);
        }
    }

    public static void render(WorldRenderContext context) {
        if (context.matrixStack() == null) return;
        class_243 camera = context.camera().method_19326();
        Matrix4f matrix = new Matrix4f();
        float delta = context.tickCounter().method_60637(false);
        int rendered = 0;
        for (class_742 player : context.world().method_18456()) {
            StatePayload state = ClientState.get(player.method_5628());
            if (state == null || player.method_5767() || !player.method_5805() || player.method_7325() || player.method_5707(camera) > 48.0 * 48.0) continue;
            class_4588 out = BUFFERS.getBuffer(LightningLayer.forTrailColor(state.lightningColor()));
            // Position interpolated by delta between the field_6038/field_5971/field_5989 values
            // and the current coordinates, used as the live start of every lane.
            class_243 previous = new class_243(class_3532.method_16436(delta, player.field_6038, player.method_23317()), class_3532.method_16436(delta, player.field_5971, player.method_23318()), class_3532.method_16436(delta, player.field_5989, player.method_23321()));
            TrailHistory history = TRAILS.get(player.method_5628());
            if (history == null) continue;
            List<TrailHistory.Point> points = history.visible(ticks, delta);
            if (points.isEmpty()) continue;
            // At most 12 players with visible points draw trails per frame; later players in the
            // list are skipped.
            if (rendered++ >= 12) break;
            float bodyYaw = class_3532.method_17821(delta, player.field_6220, player.field_6283);
            class_243 move = new class_243(player.method_23317() - player.field_6038, 0.0, player.method_23321() - player.field_5989);
            // Squared horizontal movement of 1e-5 or less falls back to a direction from bodyYaw;
            // yaw 0 gives (0, 0, 1).
            move = move.method_1027() > 1.0e-5 ? move.method_1029() : new class_243(-Math.sin(Math.toRadians(bodyYaw)), 0.0, Math.cos(Math.toRadians(bodyYaw)));
            float highSpeed = (float) points.stream().mapToDouble(TrailHistory.Point::energy).max().orElse(0.0);
            // Any point with energy above 0.01 adds high-speed lanes 4-11 to the four body lanes.
            int lineCount = highSpeed > 0.01 ? 12 : 4;
            for (int line = 0; line < lineCount; line++) {
                // With the state disabled there is no live start, so the first point only seeds
                // start and only stored points are joined.
                class_243 start = state.enabled() ? previous.method_1019(trailOrigin(line, bodyYaw, move.field_1352, move.field_1350)) : null;
                for (TrailHistory.Point point : points) {
                    float fade = point.fade(TrailHistory.renderTime(ticks, delta));
                    // Wobble of up to 0.10 is seeded from the point's tick, so it stays the same
                    // from frame to frame.
                    class_243 end = new class_243(point.x(), point.y(), point.z()).method_1019(trailOrigin(line, point.yaw(), point.forwardX(), point.forwardZ())).method_1031(noise(point.tick() + line) * 0.10, 0.0, noise(point.tick() * 3L + line) * 0.10);
                    // Segments shorter than about 0.045 or longer than 8 are skipped, but start
                    // still moves to end, so the chain continues.
                    if (start != null && start.method_1025(end) > 0.002 && start.method_1025(end) < 64.0) {
                        // The seed uses only point tick, lane and player id, keeping jitter stable
                        // across frames. At energy 0.5 the factor 4 - (line - 4) leaves lanes 4-7
                        // at full alpha and lanes 8-11 at zero.
                        bolt(out, matrix, camera, start, end, new Random(point.tick() * 97L + line * 313 + player.method_5628()), line < 4 ? 0.13 : 0.065, fade * (line < 4 ? 0.85f : 0.58f * Math.clamp(point.energy() * 8.0f - (line - 4), 0.0f, 1.0f)), state.lightningColor(), (line < 4 ? 1.0f : 0.28f) * (0.25f + 0.75f * fade));
                    }
                    start = end;
                }
            }
        }
        // One flush draws everything written this frame, including after the 12-player break.
        BUFFERS.method_22993();
    }

    // Lanes 0-3 are the main body lines; lanes 4+ are thinner high-speed lines stacked up the body.
    private static class_243 trailOrigin(int lane, float yaw, double forwardX, double forwardZ) {
        // Both branches pull the offset back along forward and place it sideways along the right
        // vector (cos yaw, 0, sin yaw).
        double radians = Math.toRadians(yaw);
        class_243 forward = new class_243(forwardX, 0.0, forwardZ);
        class_243 right = new class_243(Math.cos(radians), 0.0, Math.sin(radians));
        if (lane >= 4) {
            // Side cycles through -0.24, 0 and 0.24 while height climbs 0.20 per lane: lane 4 sits
            // at side -0.24 and height 0.20, lane 11 at side 0 and height 1.60.
            double sideStyle = ((lane - 4) % 3 - 1) * 0.24;
            double height = 0.20 + (lane - 4) * 0.20;
            return right.method_1021(sideStyle).method_1020(forward.method_1021(0.23)).method_1031(0.0, height, 0.0);
        }
        double side = switch (lane) { case 0 -> -0.22; case 1 -> 0.22; case 2 -> -0.32; default -> 0.32; };
        double height = switch (lane) { case 0 -> 0.22; case 1 -> 0.30; case 2 -> 1.04; default -> 1.20; };
        return right.method_1021(side).method_1020(forward.method_1021(0.20)).method_1031(0.0, height, 0.0);
    }

    /**
     * Same seed always yields the same value in [-1, 1).
     */
    private static double noise(long seed) { return new Random(seed * 733L).nextDouble() * 2.0 - 1.0; }

    private static void bolt(class_4588 out, Matrix4f matrix, class_243 camera, class_243 a, class_243 b, Random random, double distortion, float alpha, int color, float thickness) {
        // Only the three inner joints are jittered, by up to half of distortion per axis, so each
        // bolt ends exactly at b and consecutive bolts join.
        int parts = 4;
        class_243 last = a;
        for (int i = 1; i <= parts; i++) {
            class_243 p = a.method_35590(b, i / (double) parts);
            if (i < parts) p = p.method_1031((random.nextDouble() - 0.5) * distortion, (random.nextDouble() - 0.5) * distortion, (random.nextDouble() - 0.5) * distortion);
            LightningMesh.segment(out, matrix, camera, camera, last, p, alpha, thickness, color);
            // At the middle joint a coin flip adds a branch dipping 0.12 at half alpha and 0.65
            // thickness; the order of random calls fixes the pattern for a seed.
            if (i == 2 && random.nextBoolean()) LightningMesh.segment(out, matrix, camera, camera, p, p.method_1031((random.nextDouble() - 0.5) * 0.55, -0.12, (random.nextDouble() - 0.5) * 0.55), alpha * 0.5f, thickness * 0.65f, color);
            last = p;
        }
    }

    /**
     * Passes origin as both camera arguments, with thickness 1.
     */
    private static void segment(class_4588 out, Matrix4f matrix, class_243 origin, class_243 a, class_243 b, float alpha, int color) {
        LightningMesh.segment(out, matrix, origin, origin, a, b, alpha, 1.0F, color);
    }
}
