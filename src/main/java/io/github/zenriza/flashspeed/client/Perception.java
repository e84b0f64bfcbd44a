/*
 * Computes slow-down factors from nearby players' synced state, where 1.0 means unchanged. rate
 * works per entity over the players listed by its method_37908(), while particleRate and
 * particleWind work per position over the client's players. rate and particleRate start at 1.0 and
 * keep the smallest factor that applies; intensity reads only the local player's state.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.FlashTime;
import io.github.zenriza.flashspeed.StatePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1679;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class Perception {
    public static double rate(class_1297 entity) {
        double rate = 1.0;
        for (class_1657 observer : entity.method_37908().method_18456()) {
            StatePayload state = ClientState.get(observer.method_5628());
            if (state == null || !state.enabled() || !observer.method_5805() || observer.method_7325()) continue;
            if (observer.method_5858(entity) > FlashTime.RADIUS * FlashTime.RADIUS) continue;
            // During flash time, class_1308, class_1667 and class_1679 entities are also capped at
            // FlashTime.RATE.
            if (state.flashTime() && (entity instanceof class_1308 || entity instanceof class_1667 || entity instanceof class_1679)) rate = Math.min(rate, FlashTime.RATE);
            // class_1542 entities are slowed only by observers at level 8 or above; other entities
            // take the perception value directly.
            if (!(entity instanceof class_1542) || state.level() >= 8) rate = Math.min(rate, state.perception());
        }
        return rate;
    }

    public static double particleRate(class_243 pos) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return 1.0;
        double rate = 1.0;
        for (class_742 player : client.field_1687.method_18456()) {
            StatePayload state = ClientState.get(player.method_5628());
            if (state != null && state.enabled() && state.level() >= 7 && player.method_5805() && player.method_5707(pos) <= 16.0 * 16.0) rate = Math.min(rate, state.perception());
        }
        return rate;
    }

    public static class_243 particleWind(class_243 pos) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return class_243.field_1353;
        class_243 sum = class_243.field_1353;
        for (class_742 player : client.field_1687.method_18456()) {
            StatePayload state = ClientState.get(player.method_5628());
            // Only players within 6 (squared 36), at level 7 or above and with perception under
            // 0.99 contribute.
            if (state == null || !state.enabled() || state.level() < 7 || state.perception() >= 0.99 || player.method_5707(pos) >= 36.0) continue;
            // Each adds method_5828(1.0f) scaled by -0.018 * (level - 5), which is -0.036 at level
            // 7 and -0.09 at level 10, plus a 0.003 lift.
            sum = sum.method_1019(player.method_5828(1.0f).method_1021(-0.018 * (state.level() - 5))).method_1031(0, 0.003, 0);
        }
        // Sums with squared length above 0.02 are scaled to length 0.14, so the result never
        // exceeds about 0.141; weaker sums pass through unchanged.
        return sum.method_1027() > 0.02 ? sum.method_1029().method_1021(0.14) : sum;
    }

    public static float intensity() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return 0f;
        StatePayload state = ClientState.get(player.method_5628());
        // Perception 1 gives 0, 0.75 gives 0.5, and 0.5 or below saturates at 1.
        return state == null || !state.enabled() ? 0f : Math.clamp((1f - state.perception()) / 0.5f, 0f, 1f);
    }
}
