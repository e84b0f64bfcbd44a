/*
 * Plays paired ambient sounds now and then for players in flash time within 24 of the local
 * player. NEXT holds, per player id, the field_6012 value at which that player may next sound.
 * lastSound enforces a 40-tick gap shared by everyone, so at most one player is voiced per 40
 * ticks.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.StatePayload;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public final class NativeBubbleLightning {
    private static final Map<Integer, Integer> NEXT = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static long ticks;
    private static long lastSound;
    public static void clear() { NEXT.clear(); ticks = lastSound = 0; }
    public static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) { clear(); return; }
        // When method_1493 is true the tick returns without advancing ticks, so the shared gap
        // does not elapse meanwhile.
        if (client.method_1493()) return;
        ticks++;
        // Dropping entries once flash time ends makes the next flash-time period start over with a
        // 15-tick delay.
        NEXT.keySet().removeIf(id -> client.field_1687.method_8469(id) == null || ClientState.get(id) == null || !ClientState.get(id).flashTime());
        for (class_742 player : client.field_1687.method_18456()) {
            StatePayload state = ClientState.get(player.method_5628());
            if (state == null || !state.enabled() || !state.flashTime() || !player.method_5805() || player.method_5858(client.field_1724) > 24.0 * 24.0) continue;
            int next = NEXT.computeIfAbsent(player.method_5628(), i -> player.field_6012 + 15);
            if (player.field_6012 < next || ticks - lastSound < 40L) continue;
            boolean mine = player == client.field_1724;
            // The local player's sound uses field_5478 with zero coordinates and the final flag
            // set; other players get field_5476 at their position.
            client.method_1483().method_4873(new class_1109(class_3417.field_14865.method_14833(), class_3419.field_15252, 0.22f, 0.85f + RANDOM.nextFloat() * 0.2f, class_1113.method_43221(), false, 0, mine ? class_1113.class_1114.field_5478 : class_1113.class_1114.field_5476, mine ? 0 : player.method_23317(), mine ? 0 : player.method_23318(), mine ? 0 : player.method_23321(), mine));
            client.method_1483().method_4873(new class_1109(class_3417.field_14956.method_14833(), class_3419.field_15252, 0.18f, 0.7f + RANDOM.nextFloat() * 0.2f, class_1113.method_43221(), false, 0, mine ? class_1113.class_1114.field_5478 : class_1113.class_1114.field_5476, mine ? 0 : player.method_23317(), mine ? 0 : player.method_23318(), mine ? 0 : player.method_23321(), mine));
            // The next chance comes 36 to 76 of field_6012 later, since nextInt(41) yields 0-40.
            NEXT.put(player.method_5628(), player.field_6012 + 36 + RANDOM.nextInt(41));
            lastSound = ticks;
        }
    }
}
