/*
 * Client half of the charged launch: on each tick it works out whether the launch key is held
 * while the player is eligible and reports that to the server. A ChargePayload is sent on every
 * change and as a 10-tick heartbeat while held. While charging, it overrides the player's motion
 * each tick. locked exposes the held state to other client code, and clear resets it.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.ChargePayload;
import io.github.zenriza.flashspeed.StatePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class LaunchControl {
    private static boolean held;
    private static int heartbeat;

    public static boolean locked() {
        return held;
    }

    public static void clear() {
        held = false;
        heartbeat = 0;
    }

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        StatePayload state = player == null ? null : ClientState.get(player.method_5628());
        // Eligibility needs synced powers enabled, a living non-spectator player who meets the
        // grounded, riding, flight and fluid checks, and no open screen.
        boolean eligible = player != null && state != null && state.enabled()
                && player.method_5805() && player.method_24828()
                && !player.method_7325() && !player.method_5765()
                && !player.method_6128()
                && !player.method_31549().field_7479
                && !player.method_5799() && !player.method_5771()
                && client.field_1755 == null && client.method_1569();

        boolean wanted = eligible && FlashSpeedClient.launch.method_1434();
        // Sends on every change, and every 10 ticks while held.
        if ((wanted != held || wanted && ++heartbeat >= 10)
                && ClientPlayNetworking.canSend(ChargePayload.ID)) {
            // The second flag tells the server whether the player was ineligible at the moment of
            // sending.
            ClientPlayNetworking.send(new ChargePayload(wanted, !eligible));
            heartbeat = 0;
        }
        // Releasing the charge while holding jump starts a jump.
        if (held && !wanted && eligible && client.field_1690.field_1894.method_1434())
            player.method_5728(true);
        held = wanted;
        // The override is applied after held is updated, so it runs on every tick the charge is
        // held, including the first.
        if (held) {
            player.method_18800(0, -0.08, 0);
            player.method_5728(false);
        }
    }
}
