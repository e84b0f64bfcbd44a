/*
 * Spawns and draws short-lived lightning arcs around nearby players whose synced state is enabled.
 * tick advances a private counter, drops arcs that have expired or whose owner has left the world,
 * and may generate one jagged arc, stored relative to its player, for each of up to eight
 * qualifying players. render rebuilds each arc at its player's interpolated position, fades it
 * over its life, and flushes everything through one shared buffer set. ARCS and ticks are shared
 * between the two methods, and clear empties both when the world is gone.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.SpeedState;
import io.github.zenriza.flashspeed.StatePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_9799;

import org.joml.Matrix4f;

/** Client-only lightning arcs around players, driven by the synced speed state. */
@Environment(EnvType.CLIENT)
public final class AmbientAura {
    /**
     * segments hold offsets from the owner's position, so an arc moves with the player. born and
     * life are measured in counter ticks, and width is passed to the mesh.
     */
    @Environment(EnvType.CLIENT)
    private record Arc(int owner, List<class_243[]> segments, long born, int life, float width) {
    }

    private static final List<Arc> ARCS = new ArrayList<>();
    private static final class_4597.class_4598 BUFFERS = class_4597
            .method_22991(new class_9799(64 * 1024));
    private static long ticks;

    public static void clear() {
        ARCS.clear();
        ticks = 0;
    }

    public static void tick(class_310 client) {
        if (client.field_1687 == null) {
            clear();
            return;
        }
        // While paused the counter stops, so arcs neither age nor spawn.
        if (client.method_1493()) return;
        ticks++;
        ARCS.removeIf(arc -> ticks - arc.born > arc.life
                || client.field_1687.method_8469(arc.owner) == null);
        int seen = 0;
        for (class_742 player : client.field_1687.method_18456()) {
            StatePayload state = ClientState.get(player.method_5628());
            if (state == null || !state.enabled() || !player.method_5805() || player.method_5767()
                    || player.method_7325() || client.field_1724 == null
                            || player.method_5858(client.field_1724) > 48.0 * 48.0) continue;
            float launch = ClientState.chargeEffect(player.method_5628());
            boolean playerBody = !player.method_24828() && !player.method_31549().field_7479
                    && !player.method_6128() && !player.method_5799();
            if (!state.bodyLightning() && launch < 0.02 && !playerBody) continue;
            // seen counts players that passed the filters before the random roll, so at most eight
            // are considered per tick even when some spawn nothing.
            if (seen++ >= 8) break;
            float authentic = state.level() >= 6 ? SpeedState.charge(state.multiplier(), state.level()) : 0f;
            float power = Math.max(playerBody ? 0.9f : 0f, Math.max(launch, authentic));
            // Seeding from the counter and the entity id makes each player's rolls deterministic
            // within a given tick.
            Random random = new Random(ticks * 104729L + player.method_5628() * 7919L);
            // Spawn chance is 0.10 + 0.48 × power: power 0 gives 10% and full power gives 58%. For
            // example, level 6 has maximum 14, so multiplier 7.5 gives authentic 0.5 and a 34%
            // chance.
            if (random.nextFloat() > 0.10f + power * 0.48f) continue;
            double angle = random.nextDouble() * Math.PI * 2.0;
            // The start lies 0.65–1.25 blocks out horizontally and 0.15–1.85 blocks up. The end is
            // offset from it by up to ±0.35 sideways and ±0.525 vertically.
            double radius = 0.65 + random.nextDouble() * 0.60;
            class_243 start = new class_243(Math.cos(angle) * radius,
                    0.15 + random.nextDouble() * 1.70,
                    Math.sin(angle) * radius);
            class_243 end = start.method_1031((random.nextDouble() - 0.5) * 0.70,
                    (random.nextDouble() - 0.5) * 1.05,
                    (random.nextDouble() - 0.5) * 0.70);
            ArrayList<class_243[]> segments = new ArrayList<>();
            class_243 previous = start;
            // Between four and seven segments follow the straight start–end line. Interior points
            // get up to ±0.09 jitter while the last point stays on the end, and at the second
            // point a coin flip adds a branch rising 0.14.
            int count = 4 + random.nextInt(4);
            for (int i = 1; i <= count; i++) {
                class_243 next = start.method_35590(end, i / (double) count);
                if (i < count)
                    next = next.method_1031((random.nextDouble() - 0.5) * 0.18,
                            (random.nextDouble() - 0.5) * 0.18,
                            (random.nextDouble() - 0.5) * 0.18);
                segments.add(new class_243[] {previous, next});
                if (i == 2 && random.nextBoolean()) {
                    class_243 branch = next.method_1031((random.nextDouble() - 0.5) * 0.35,
                            0.14, (random.nextDouble() - 0.5) * 0.35);
                    segments.add(new class_243[] {next, branch});
                }
                previous = next;
            }
            // Life is 5–11 ticks and width is 0.30–0.45.
            ARCS.add(new Arc(player.method_5628(), List.copyOf(segments), ticks, 5 + random.nextInt(7),
                    0.30f + random.nextFloat() * 0.15f));
        }
    }

    public static void render(WorldRenderContext context) {
        class_243 camera = context.camera().method_19326();
        float delta = context.tickCounter().method_60637(false);
        Matrix4f pose = new Matrix4f();
        for (Arc arc : ARCS) {
            class_1297 entity = context.world().method_8469(arc.owner);
            StatePayload state = ClientState.get(arc.owner);
            if (entity == null || state == null || !state.enabled()
                    || !state.bodyLightning() && ClientState.chargeEffect(arc.owner) < 0.02
                            && entity.method_24828()) continue;
            // age runs from 0 to 1 across the arc's life, including the partial tick. sin(age·π)
            // makes alpha rise and fall, peaking at 0.8 × intensity mid-life.
            float age = (ticks + delta - arc.born) / arc.life;
            if (age < 0 || age > 1) continue;
            float alpha = (float) Math.sin(age * Math.PI) * 0.80f * AppearanceConfig.intensity();
            class_243 origin = new class_243(
                    class_3532.method_16436(delta, entity.field_6038, entity.method_23317()),
                    class_3532.method_16436(delta, entity.field_5971, entity.method_23318()),
                    class_3532.method_16436(delta, entity.field_5989, entity.method_23321()));
            class_4588 consumer = BUFFERS.getBuffer(
                    LightningLayer.forTrailColor(state.lightningColor()));
            for (class_243[] segment : arc.segments) {
                class_243 first = origin.method_1019(segment[0]);
                class_243 second = origin.method_1019(segment[1]);
                // Fade segments that come within a block of the camera.
                float cameraClearance = (float) Math.clamp(
                        (camera.method_1022(first) - 0.35) / 0.65, 0.0, 1.0);
                LightningMesh.segment(consumer, pose, camera, camera, first, second,
                        alpha * cameraClearance, arc.width, state.lightningColor());
            }
        }
        // All arcs are batched into the 64 KiB buffer set and drawn once here.
        BUFFERS.method_22993();
    }
}
