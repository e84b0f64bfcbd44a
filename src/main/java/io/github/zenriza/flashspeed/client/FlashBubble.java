/*
 * Draws a translucent 16-block sphere around nearby players in flash time, keeps a list of
 * short-lived lightning discharges inside and around those spheres, and tints the screen when the
 * camera is inside one. tick advances a private tick counter, drops expired discharges and spawns
 * new ones on a fixed cadence. render reads the same list and counter, adding the frame's partial
 * tick to fade and grow each discharge, then submits everything from one shared buffer. tint works
 * only from synced player state and the camera. clear resets the list, counter and id serial
 * together, and tick calls it whenever there is no world.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.StatePayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9799;

import org.joml.Matrix4f;

/**
 * 闪电时间下的光球：玩家周围半径 16 格的球壳，以及球内随机生成的放电与
 * 从上方坠落的闪电。放电是纯客户端、只用于渲染的瞬态数据。
 */
@Environment(EnvType.CLIENT)
public final class FlashBubble {
    // 本类专用的即时缓冲（128 KiB）。
    private static final class_4597.class_4598 BUFFERS =
            class_4597.method_22991(new class_9799(1 << 17));
    /**
     * Every vertex is written already relative to the camera, so shell vertices and discharge
     * segments both use this unchanged matrix.
     */
    private static final Matrix4f IDENTITY = new Matrix4f();

    // 绘制球壳与放电：相机 64 格内、最多 4 个处于闪电时间的玩家。
    public static void render(WorldRenderContext ctx) {
        class_243 cameraPos = ctx.camera().method_19326();
        // The partial tick interpolates player positions between ticks and also adds into each
        // discharge's life progress below.
        float tickDelta = ctx.tickCounter().method_60637(false);
        var world = ctx.world();
        int shells = 0;
        for (var player : world.method_18456()) {
            StatePayload state = ClientState.get(player.method_5628());
            if (state == null || !state.enabled() || !state.flashTime()) continue;
            if (!player.method_5805() || player.method_7325()) continue;
            if (player.method_5707(cameraPos) > 64.0 * 64.0) continue;
            // Post-increment means the first four qualifying players see 0 to 3 and are drawn, and
            // the fifth sees 4 and ends the whole loop; which four depends on the world's player
            // list order.
            if (shells++ >= 4) break;
            class_243 pos = new class_243(
                    class_3532.method_16436(tickDelta, player.field_6038, player.method_23317()),
                    class_3532.method_16436(tickDelta, player.field_5971, player.method_23318()),
                    class_3532.method_16436(tickDelta, player.field_5989, player.method_23321()));
            int color = state.lightningColor();
            // 相机在球内（距中心 16 格以内）时不画球壳，16–17.25 格之间渐显。
            float bubbleAlpha = (float) Math.clamp((cameraPos.method_1022(pos) - 16.0) / 1.25, 0.0, 1.0);
            class_4588 lines = BUFFERS.getBuffer(LightningLayer.BUBBLE);
            // 按经纬网格逐格输出四边形的四个顶点。
            for (int la = 0; bubbleAlpha > 0 && la < BUBBLE_LAT; la++) {
                // Latitude runs from -π/2 to π/2 in steps of π/32 and longitude around 2π in 64
                // steps, so each shell is 2048 quads, or 8192 vertices.
                double a0 = -Math.PI / 2 + la * Math.PI / BUBBLE_LAT;
                double a1 = a0 + Math.PI / BUBBLE_LAT;
                for (int lo = 0; lo < BUBBLE_LON; lo++) {
                    double b0 = lo * Math.PI * 2 / BUBBLE_LON;
                    double b1 = b0 + Math.PI * 2 / BUBBLE_LON;
                    shellVertex(lines, pos, cameraPos, a0, b0, color, bubbleAlpha);
                    shellVertex(lines, pos, cameraPos, a0, b1, color, bubbleAlpha);
                    shellVertex(lines, pos, cameraPos, a1, b1, color, bubbleAlpha);
                    shellVertex(lines, pos, cameraPos, a1, b0, color, bubbleAlpha);
                }
            }
        }
        // 放电按寿命进度淡入淡出，只画相机 96 格内的。
        for (var d : DISCHARGES) {
            // Example: born at tick 100, life 10, counter 105 and partial tick 0.5 gives 0.55. The
            // sine fade is 0 at both ends and 1 at the midpoint, and the 0.72 factor caps alpha.
            float life = (ticks + tickDelta - d.born()) / d.life();
            if (life < 0 || life > 1) continue;
            if (d.anchor().method_1025(cameraPos) > 96.0 * 96.0) continue;
            float fade = (float) Math.sin(life * Math.PI);
            class_4588 out = BUFFERS.getBuffer(LightningLayer.forTrailColor(d.color()));
            // 坠落闪电在前三分之一寿命内逐段伸出。
            int segs = d.falling()
                    ? (int) Math.ceil(d.lines().size() * Math.min(1.0f, life * 3.0f))
                    : d.lines().size();
            for (int i = 0; i < segs; i++) {
                var seg = d.lines().get(i);
                discharge(out, cameraPos, seg[0], seg[1], fade * 0.72f, d.width(), d.color());
            }
        }
        // Both the shells and the discharges are submitted in this single call, after both loops
        // have written to the shared buffer.
        BUFFERS.method_22993();
    }

    private static final int BUBBLE_LAT = 32;   // 球壳纬向分段数
    private static final int BUBBLE_LON = 64;   // 球壳经向分段数

    // 一道放电：起点、折线段、出生 tick、寿命、线宽与颜色。
    @Environment(EnvType.CLIENT)
    private record Discharge(long id, class_243 anchor, List<class_243[]> lines, long born, float life,
                             float width, int color, boolean falling) {}
    /**
     * Written only by spawn, tick's expiry and clear; render and anchors only read it.
     */
    private static final List<Discharge> DISCHARGES = new ArrayList<>();
    /**
     * Counts unpaused client ticks since the last clear; each discharge's birth and life are
     * measured in these ticks.
     */
    private static long ticks;
    /**
     * Ids start again at 1 after clear because spawn pre-increments.
     */
    private static long serial;

    public static void clear() {
        DISCHARGES.clear();
        serial = 0;
        ticks = 0;
    }

    /** 当前在场放电的起点（id → 位置）。 */
    public static Map<Long, class_243> anchors() {
        HashMap<Long, class_243> map = new HashMap<>();
        for (var d : DISCHARGES) map.put(d.id(), d.anchor());
        return Map.copyOf(map);
    }

    public static void tick(class_310 client) {
        if (client.field_1687 == null) { clear(); return; }
        // While paused the counter does not advance, so existing discharges neither expire nor
        // progress.
        if (client.method_1493()) return;
        ticks++;
        // A discharge stays while the age is at most its life: born at 100 with life 10, it is
        // removed at tick 111.
        DISCHARGES.removeIf(d -> ticks - d.born() > d.life());
        // 本地玩家 64 格内、最多 4 个处于闪电时间的玩家：
        // 每 7 tick 生成 4 道球内放电，每 9 tick 生成 2 道坠落闪电。
        int swept = 0;
        for (var player : client.field_1687.method_18456()) {
            StatePayload state = ClientState.get(player.method_5628());
            if (state == null || !state.enabled() || !state.flashTime()) continue;
            if (!player.method_5805() || player.method_7325() || client.field_1724 == null) continue;
            // Distance is measured to the local player, not the camera as in render.
            if (player.method_5858(client.field_1724) > 64.0 * 64.0) continue;
            if (swept++ >= 4) break;
            // Seeding with entity id and tick gives the same discharges for the same player on the
            // same tick; one generator feeds all spawns for that player.
            Random rng = new Random(player.method_5628() * 10007L + ticks * 65537L);
            // On ticks divisible by 63 both branches run, giving six discharges at once.
            if (ticks % 7 == 0) {
                for (int k = 0; k < 4; k++) spawn(player.method_19538(), state.lightningColor(), rng, false);
            }
            if (ticks % 9 == 0) {
                for (int k = 0; k < 2; k++) spawn(player.method_19538(), state.lightningColor(), rng, true);
            }
        }
    }

    // 生成一道放电：坠落闪电从上方落到周围地面附近；否则从球内一点向上
    // 斜射，终点离中心不超过 15 格。
    private static void spawn(class_243 c, int color, Random rng, boolean fall) {
        // The start point becomes the discharge's anchor; the end point is where the path finishes
        // without jitter.
        class_243 dst, src;
        if (fall) {
            // The falling bolt lands on a ring 2.5 to 5 blocks from the player's position.
            double ang = rng.nextDouble() * Math.PI * 2, r = 2.5 + rng.nextDouble() * 2.5;
            dst = c.method_1031(Math.cos(ang) * r, 0.07, Math.sin(ang) * r);   // 贴近地面
            src = dst.method_1031(0, 6 + rng.nextDouble() * 5, 0);             // 从上方落下

        } else {
            // Start is a point 3 to 13 blocks from the center; the end is pushed ±4 sideways and 2
            // to 8 upward from it.
            src = c.method_1019(inside(rng));
            class_243 off = new class_243((rng.nextDouble() - 0.5) * 8.0,
                    2 + rng.nextDouble() * 6, (rng.nextDouble() - 0.5) * 8.0);
            class_243 rel = src.method_1019(off).method_1020(c);
            // Example: an offset 18 blocks from the center is rescaled to length 15 in the same
            // direction, keeping the end inside the 16-block shell.
            if (rel.method_1033() > 15.0)
                rel = rel.method_1029().method_1021(15.0);
            dst = c.method_1019(rel);
        }
        List<class_243[]> lines = new ArrayList<>();
        // Falling bolts always use 12 steps; others use 6 to 15.
        int segs = fall ? 12 : 6 + rng.nextInt(10);
        // Jitter amplitude is 0.25 to 1.10 blocks, with vertical jitter at 0.6 of that.
        double wig = 0.25 + rng.nextDouble() * 0.85;
        class_243 prev = src;
        for (int i = 1; i <= segs; i++) {
            class_243 pt = src.method_35590(dst, (double) i / segs);
            // 终点不加抖动。
            if (i < segs) pt = pt.method_1031((rng.nextDouble() - 0.5) * wig,
                    (rng.nextDouble() - 0.5) * wig * 0.6, (rng.nextDouble() - 0.5) * wig);
            lines.add(new class_243[]{prev, pt});
            // Each interior point has a one-in-four chance of a short branch that drops 0.4 to 1.4
            // blocks and spreads up to ±0.75 sideways; branches sit in the list right after their
            // parent segment.
            if (i < segs && rng.nextFloat() < 0.25) {          // 分叉
                class_243 tip = pt.method_1031((rng.nextDouble() - 0.5) * 1.5,
                        -0.4 - rng.nextDouble(), (rng.nextDouble() - 0.5) * 1.5);
                lines.add(new class_243[]{pt, tip});
            }
            prev = pt;
        }
        // Falling bolts live 18 ticks with width 1.2; others live 10 to 14 ticks with width 0.6 to
        // 1.2.
        DISCHARGES.add(new Discharge(++serial, src, List.copyOf(lines), ticks,
                fall ? 18 : 10 + rng.nextInt(5), fall ? 1.2f : 0.6f + rng.nextFloat() * 0.6f, color, fall));
    }

    // 拒绝采样：离中心 3–13 格之间的一点，40 次都失败时用固定点。
    private static class_243 inside(Random rng) {
        // Candidates lie in a box ±12 wide and 0.8 to 9.8 high. The fallback (5, 3, 5) has length
        // about 7.7, so it is also within the 3–13 range.
        for (int t = 0; t < 40; t++) {
            class_243 p = new class_243((rng.nextDouble() - 0.5) * 24.0, 0.8 + rng.nextDouble() * 9.0,
                    (rng.nextDouble() - 0.5) * 24.0);
            if (p.method_1027() < 13.0 * 13.0 && p.method_1027() > 3.0 * 3.0) return p;
        }
        return new class_243(5, 3, 5);
    }

    // 单段弧线：线段离相机最近处不足 1.5 格时不画，1.5–3 格之间渐显。
    private static void discharge(class_4588 out, class_243 cam, class_243 a, class_243 b,
                                  float fade, float width, int color) {
        class_243 dir = b.method_1020(a);
        double len2 = dir.method_1027();
        // t is the camera's projection onto the segment, clamped to its ends; a near-zero-length
        // segment uses its start. Example: a closest distance of 2.25 gives strength 0.5.
        double t = len2 < 1.0E-8 ? 0.0 : Math.clamp(cam.method_1020(a).method_1026(dir) / len2, 0.0, 1.0);
        double d = cam.method_1022(a.method_1019(dir.method_1021(t)));
        float strength = (float) Math.clamp((d - 1.5) / 1.5, 0.0, 1.0);
        if (strength > 0) LightningMesh.segment(out, IDENTITY, cam, cam, a, b, fade * strength, width, color);
    }

    private static void shellVertex(class_4588 lines, class_243 center, class_243 cam,
                                    double lat, double lon, int color, float dimAlpha) {
        // Unit direction from latitude and longitude; its y is sin(lat), so latitude -π/2 is the
        // bottom pole.
        class_243 dir = new class_243(Math.cos(lat) * Math.cos(lon), Math.sin(lat), Math.cos(lat) * Math.sin(lon));
        class_243 pos = center.method_1019(dir.method_1021(16.0));
        // 视线越接近球面切向（轮廓边缘）越不透明。
        double rim = 1.0 - Math.abs(dir.method_1026(cam.method_1020(pos).method_1029()));
        // Alpha ranges from 18 facing the camera to 72 at the silhouette, scaled by the fade.
        // Example: rim 0.5 at full fade gives 18 + 13.5, truncated to 31.
        int a = (int) ((18.0 + 54.0 * rim * rim) * dimAlpha);
        class_243 rel = pos.method_1020(cam);
        // The color int is unpacked as 0xRRGGBB, and the alpha comes from the rim calculation.
        lines.method_22918(IDENTITY, (float) rel.field_1352, (float) rel.field_1351, (float) rel.field_1350)
                .method_1336(color >> 16 & 255, color >> 8 & 255, color & 255, a);
    }

    // 相机在光球内时，用最近光球的颜色给屏幕染色。
    public static void tint(class_332 ctx, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) return;
        class_243 cam = client.field_1773.method_19418().method_19326();
        // Starting at 16 means only players closer than the shell radius count, and the nearest
        // one picks the color; unlike render, no player cap or distance filter applies.
        double closest = 16.0;
        int color = 0;
        boolean inside = false;
        for (var player : client.field_1687.method_18456()) {
            StatePayload state = ClientState.get(player.method_5628());
            if (state == null || !state.enabled() || !state.flashTime()) continue;
            if (!player.method_5805() || player.method_7325()) continue;
            class_243 pos = new class_243(
                    class_3532.method_16436(tickDelta, player.field_6038, player.method_23317()),
                    class_3532.method_16436(tickDelta, player.field_5971, player.method_23318()),
                    class_3532.method_16436(tickDelta, player.field_5989, player.method_23321()));
            double d = pos.method_1022(cam);
            if (d < closest) { closest = d; color = state.lightningColor(); inside = true; }
        }
        if (!inside) return;
        // 从球壳（16 格）往里 2 格内由 0 渐强到最大。
        int a = (int) (46 * Math.clamp((16.0 - closest) / 2.0, 0.0, 1.0));
        // The alpha is packed into the top byte over the RGB color, and the rectangle covers the
        // whole screen.
        ctx.method_25294(0, 0, ctx.method_51421(), ctx.method_51443(), a << 24 | color);
    }
}
