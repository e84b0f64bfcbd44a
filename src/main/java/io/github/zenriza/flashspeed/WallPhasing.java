/*
 * Decides whether a player is phasing through walls and, on the server, moves a phasing player out
 * of solid blocks. active first rejects entities that fail its entity checks. It then defers to
 * the client predicate on the client side, or on the server requires the stored SpeedState to be
 * both enabled and vibrating. exit leaves the player in place when the current box is already
 * clear. Otherwise it tries same-height spots and teleports the player to the first clear one.
 */
package io.github.zenriza.flashspeed;

import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class WallPhasing {
    /** Replaced on the client; the server answers from the stored speed state instead. */
    public static Predicate<class_1297> clientActive = entity -> false;

    public static boolean active(class_1297 entity) {
        if (!(entity instanceof class_1657) || !entity.method_5805() || entity.method_5765()
                || entity.method_7325()) return false;
        if (entity.method_37908().field_9236) return clientActive.test(entity);
        SpeedState state = FlashSpeed.state(entity.method_5667());
        return state != null && state.enabled && state.vibrating;
    }

    public static boolean exit(class_3222 player) {
        if (player.method_37908().method_8587(
                player, player.method_5829().method_1011(0.001))) return true;
        double yaw = Math.toRadians(player.method_36454());
        // Searches rings of growing radius for a clear place, starting directly behind the player.
        for (double distance = 0.5; distance <= 8.0; distance += 0.5) {
            // The sixteen directions are π/8 apart and cover the full circle, starting at yaw + π.
            // Distances step by 0.5 up to 8.0, giving 16 rings × 16 = 256 candidates at most.
            for (int i = 0; i < 16; i++) {
                double angle = yaw + Math.PI + i * Math.PI / 8.0;
                class_243 offset = new class_243(-Math.sin(angle) * distance, 0,
                        Math.cos(angle) * distance);
                var box = player.method_5829().method_997(offset).method_1011(0.001);
                if (player.method_37908().method_8587(player, box)) {
                    player.field_13987.method_14363(player.method_23317() + offset.field_1352,
                            player.method_23318(), player.method_23321() + offset.field_1350, player.method_36454(),
                            player.method_36455());
                    player.method_18799(class_243.field_1353);
                    return true;
                }
            }
        }
        // When no candidate is clear, the player stays put and gets a translated notice, and false
        // tells the caller the exit failed.
        player.method_7353(class_2561.method_43471("message.flashspeed.exit_wall"), true);
        return false;
    }
}
