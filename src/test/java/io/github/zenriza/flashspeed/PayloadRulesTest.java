/*
 * Sends payloads straight through ClientPlayNetworking from a new host per test and checks,
 * through the server's SpeedState, which ones the server acts on. Control actions have a cooldown
 * per action and a range of valid codes, dead or spectating players are ignored, and level, colour
 * and charge need powers on.
 */
package io.github.zenriza.flashspeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.zenriza.flashspeed.example.ExampleHost;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PayloadRulesTest {
    private ExampleHost host;

    @BeforeEach
    void start() {
        host = Sessions.start();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /**
     * One tick suffices because tick delivers serverbound payloads before the server ticks.
     */
    private void send(net.minecraft.class_8710 payload) {
        ClientPlayNetworking.send(payload);
        host.tick();
    }

    @Test
    void controlsHaveACooldownPerActionAndARange() {
        // Both MODE payloads arrive in the same tick: the first turns powers on and the second
        // falls inside the cooldown, so powers stay on.
        ClientPlayNetworking.send(new ControlPayload(ControlPayload.MODE));
        send(new ControlPayload(ControlPayload.MODE));
        assertTrue(Sessions.state(host).enabled);
        host.ticks(2);
        // Three ticks after the first MODE it is still refused, but UP is another action and is
        // taken at once.
        send(new ControlPayload(ControlPayload.MODE));
        assertTrue(Sessions.state(host).enabled);
        send(new ControlPayload(ControlPayload.UP));
        assertEquals(2, Sessions.state(host).level);
        host.ticks(4);
        // Nine ticks after the first MODE the cooldown has passed and MODE turns powers off.
        send(new ControlPayload(ControlPayload.MODE));
        assertFalse(Sessions.state(host).enabled);

        host.ticks(4);
        // These come after the cooldown has passed, so the unchanged state shows codes -1 and 7
        // are out of range.
        send(new ControlPayload(-1));
        send(new ControlPayload(7));
        assertFalse(Sessions.state(host).enabled);
        assertEquals(2, Sessions.state(host).level);
    }

    @Test
    void deadOrSpectatingPlayersAreIgnored() {
        host.player.spectator = true;
        send(new ControlPayload(ControlPayload.MODE));
        assertFalse(Sessions.state(host).enabled);
        host.player.spectator = false;
        // Health 0 makes the player dead.
        host.player.method_6033(0);
        send(new ControlPayload(ControlPayload.MODE));
        assertFalse(Sessions.state(host).enabled);
    }

    @Test
    void levelIsTakenOnlyFromOneToTenWithPowersOn() {
        // With powers off a valid level is ignored; with them on only 1 to 10 is taken, and
        // spectating blocks it again.
        send(new LevelPayload(5));
        assertEquals(1, Sessions.state(host).level);
        host.press("toggle");
        send(new LevelPayload(0));
        send(new LevelPayload(11));
        assertEquals(1, Sessions.state(host).level);
        send(new LevelPayload(10));
        assertEquals(10, Sessions.state(host).level);
        host.player.spectator = true;
        send(new LevelPayload(5));
        assertEquals(10, Sessions.state(host).level);
    }

    @Test
    void colourIsTakenOnlyWithoutAlphaAndWithPowersOn() {
        // 0xFFB530 is the colour before any accepted change; with powers on, a value with any of
        // the top eight bits set is still refused.
        send(new ColorPayload(0x123456));
        assertEquals(0xFFB530, Sessions.state(host).lightningColor);
        host.press("toggle");
        send(new ColorPayload(0x01123456));
        assertEquals(0xFFB530, Sessions.state(host).lightningColor);
        send(new ColorPayload(0x123456));
        assertEquals(0x123456, Sessions.state(host).lightningColor);
    }

    @Test
    void chargeIsDroppedWhenCancelledOrImpossible() {
        send(new ChargePayload(true));
        assertFalse(Sessions.state(host).charging);
        host.press("toggle");
        send(new ChargePayload(true));
        assertTrue(Sessions.state(host).charging);
        send(new ChargePayload(true, true));
        assertFalse(Sessions.state(host).charging);
        // Charging starts again, then leaving the ground drops it and resets launchCharge to 0.
        send(new ChargePayload(true));
        host.player.onGround = false;
        send(new ChargePayload(true));
        assertFalse(Sessions.state(host).charging);
        assertEquals(0, Sessions.state(host).launchCharge);
    }
}
