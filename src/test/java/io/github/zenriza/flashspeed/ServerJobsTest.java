/*
 * Runs a new host per test through key presses, movement, damage and payloads and checks what the
 * server and the client state made of them. s is fetched once in start and read after later steps,
 * so these checks count on the server changing that same SpeedState object; only the lifecycle
 * test looks the state up again. Helpers drain the player's action bar as text or as translation
 * keys, and seenByOther finds the newest state the other player was sent about the local player.
 */
package io.github.zenriza.flashspeed;

import static org.junit.jupiter.api.Assertions.*;

import io.github.zenriza.flashspeed.client.ClientState;
import io.github.zenriza.flashspeed.example.ExampleHost;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1308;
import net.minecraft.class_1320;
import net.minecraft.class_2338;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_8710;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerJobsTest {
    private ExampleHost host;
    private SpeedState s;

    @BeforeEach
    void start() {
        host = Sessions.start();
        s = Sessions.state(host);
    }

    @AfterEach
    void stop() {
        // Keys come from class_304.all() and outlive each host, so a launch key left held would
        // carry into the next test.
        ExampleHost.key("launch").method_23481(false);
        host.stop();
    }

    private double attribute(class_6880<class_1320> type) {
        return host.player.method_5996(type).method_6194();
    }

    private List<String> messages() {
        // Reading clears the action bar, so each check sees only messages raised since the
        // previous call.
        List<String> words = host.player.actionBar.stream().map(class_2561::getString).toList();
        host.player.actionBar.clear();
        return words;
    }

    private List<String> keys() {
        List<String> keys = host.player.actionBar.stream().map(class_2561::key).toList();
        host.player.actionBar.clear();
        return keys;
    }

    private StatePayload seenByOther() {
        // Takes the newest StatePayload about the local player from the other player's clientbound
        // queue, or null if none; the other player's connection must be set first.
        return host.other.field_13987.connection.clientbound.stream()
                .filter(p -> p instanceof StatePayload state && state.entityId() == host.player.method_5628())
                .map(StatePayload.class::cast).reduce((a, b) -> b).orElse(null);
    }

    private void send(class_8710 payload) {
        ClientPlayNetworking.send(payload);
        host.tick();
    }

    @Test
    void powersToggleBonusesAndReachPlayerAndTrackers() {
        // A new connection for the other player, which seenByOther reads.
        host.other.field_13987.connection = new class_2535(host.server, host.other);
        host.press("toggle");
        assertTrue(s.enabled);
        // Powers on raise field_23716 from 20 to 30; turning them off restores 20, and both the
        // player's client state and the state sent to the other player follow.
        assertEquals(30, attribute(class_5134.field_23716));
        assertTrue(ClientState.get(host.player.method_5628()).enabled());
        assertTrue(seenByOther().enabled());
        host.press("toggle");
        assertFalse(s.enabled);
        assertEquals(20, attribute(class_5134.field_23716));
        assertFalse(ClientState.get(host.player.method_5628()).enabled());
        assertFalse(seenByOther().enabled());
    }

    @Test
    void gearLevelClampsAndIsShownWithPowersOff() {
        host.press("level_up");
        assertEquals(2, s.level);
        // Level messages appear even with powers off; the cap shown is 2x at level 1, 4x at level
        // 2 and 24x at level 10.
        assertEquals(List.of("Speed level 2 (max 4x)"), messages());
        host.press("level_down");
        // At level 1, level_down stays at 1 but still sends the message each time.
        host.press("level_down");
        assertEquals(1, s.level);
        assertEquals(List.of("Speed level 1 (max 2x)", "Speed level 1 (max 2x)"), messages());
        host.press("toggle");
        // Level 10 is set through LevelPayload while powers are on; toggling off afterwards keeps
        // it, and level_up at 10 stays at 10.
        send(new LevelPayload(10));
        host.press("toggle");
        // Discards the messages from the toggles.
        messages();
        host.press("level_up");
        assertEquals(10, s.level);
        assertEquals(List.of("Speed level 10 (max 24x)"), messages());
    }

    @Test
    void runningRampsSpeedSlowsPerceptionSlidesAndPullsItems() {
        host.press("toggle");
        send(new LevelPayload(10));
        host.run(60);
        // After 60 running ticks at level 10 the multiplier is partway up; by 200 it reaches 24,
        // where the speed attribute is 0.1 × 24 = 2.4, perception is 0.5 and sonicSequence has
        // counted 1.
        assertTrue(s.multiplier > 1 && s.multiplier < 24);
        host.run(140);
        assertEquals(24, s.multiplier, 1e-9);
        assertEquals(2.4, attribute(class_5134.field_23719), 1e-9);
        assertEquals(0.5, s.perception, 1e-9);
        assertEquals(1, s.sonicSequence);
        for (int i = 0; i < 3; i++) {
            // The item is put one block ahead, on the +z side the player faces, before each of
            // three running ticks, and must end up moving.
            host.item.method_5814(host.player.method_23317(), 64, host.player.method_23321() + 1);
            host.run(1);
        }
        assertNotEquals(0, host.item.method_18798().field_1350);
        host.stand(1);
        // Stopping leaves a slide faster than 0.5 along z; 40 standing ticks bring the multiplier
        // back to 1 and the attribute to 0.1.
        assertTrue(s.slideTicks > 0);
        assertTrue(host.player.method_18798().field_1350 > 0.5);
        host.stand(40);
        assertEquals(1, s.multiplier, 1e-9);
        assertEquals(0.1, attribute(class_5134.field_23719), 1e-9);
    }

    @Test
    void launchChargePinsThenLaunchesOrCancels() {
        host.press("toggle");
        // A horizontal push of 1 on both axes, which charging must cancel.
        host.player.method_18800(1, 0, 1);
        ExampleHost.key("launch").method_23481(true);
        host.ticks(10);
        assertTrue(s.charging);
        assertEquals(0, host.player.method_18798().field_1352);
        assertEquals(0, host.player.method_18798().field_1350);
        // After 150 held ticks in total, release launches the player along +z only, and the level
        // reads 10.
        host.ticks(140);
        ExampleHost.key("launch").method_23481(false);
        host.ticks(3);
        assertFalse(s.charging);
        assertEquals(10, s.level);
        assertEquals(1, s.sonicSequence);
        assertEquals(0, host.player.method_18798().field_1352, 1e-9);
        assertTrue(host.player.method_18798().field_1350 > 1);
        ExampleHost.key("launch").method_23481(true);
        host.ticks(5);
        assertTrue(s.charging);
        // Leaving the ground mid-charge drops it within one tick and empties launchCharge.
        host.player.onGround = false;
        host.tick();
        assertFalse(s.charging);
        assertEquals(0, s.launchCharge);
    }

    @Test
    void flashTimeNeedsPowersAndSlowsNearbyMobs() {
        host.press("flash_time");
        assertFalse(s.flashTime);
        // Without powers, flash time stays off and only the enable_first message key is sent.
        assertEquals(List.of("message.flashspeed.enable_first"), keys());
        host.press("toggle");
        host.press("flash_time");
        assertTrue(s.flashTime);
        class_1308 near = new class_1308(host.serverWorld), far = new class_1308(host.serverWorld);
        near.method_5814(0, 64, 5);
        far.method_5814(0, 64, 40);
        host.serverWorld.method_8649(near);
        host.serverWorld.method_8649(far);
        // A mob 5 blocks away gets FlashTime.RATE and runs once in 20 calls of skipMobTick; one 40
        // blocks away keeps rate 1 and is never skipped.
        assertEquals(FlashTime.RATE, FlashTime.rate(near));
        int ran = 0;
        for (int i = 0; i < 20; i++) if (!FlashTime.skipMobTick(near)) ran++;
        assertEquals(1, ran);
        assertEquals(1, FlashTime.rate(far));
        assertFalse(FlashTime.skipMobTick(far));
    }

    @Test
    void suitTogglesArmourAndToughness() {
        host.press("suit");
        assertTrue(s.suit);
        // The suit adds 8 to field_23724 and 2 to field_23725, and taking it off returns both to
        // 0.
        assertEquals(8, attribute(class_5134.field_23724));
        assertEquals(2, attribute(class_5134.field_23725));
        host.press("suit");
        assertFalse(s.suit);
        assertEquals(0, attribute(class_5134.field_23724));
        assertEquals(0, attribute(class_5134.field_23725));
    }

    @Test
    void vibrationNeedsPowersAndAFreeSpotToStop() {
        host.press("vibration");
        assertFalse(s.vibrating);
        assertEquals(List.of("message.flashspeed.powers_required"), keys());
        host.press("toggle");
        host.press("vibration");
        assertTrue(s.vibrating);
        assertTrue(WallPhasing.active(host.player));
        class_2680 stone = new class_2680(false, Set.of());
        // Stone fills a 19 by 19 area two blocks high around the player, leaving no clear spot.
        for (int x = -9; x <= 9; x++) for (int z = -9; z <= 9; z++) for (int y = 64; y <= 65; y++) {
            host.serverWorld.method_8501(new class_2338(x, y, z), stone);
        }
        // Inside the stone, stopping vibration and turning powers off are both refused with
        // exit_wall, so both stay on.
        host.press("vibration");
        host.press("toggle");
        assertTrue(s.vibrating && s.enabled);
        assertEquals(List.of("message.flashspeed.exit_wall", "message.flashspeed.exit_wall"), keys());
        for (int x = -1; x <= 0; x++) for (int z = -4; z <= -3; z++) for (int y = 64; y <= 65; y++) {
            host.serverWorld.method_8501(new class_2338(x, y, z), class_2680.AIR);
        }
        host.press("vibration");
        assertFalse(s.vibrating);
        assertFalse(WallPhasing.active(host.player));
        // the first clear spot straight behind the player (facing +z) is 2.5 blocks back
        assertEquals(-2.5, host.player.method_23321(), 1e-9);
    }

    @Test
    void bodyLightningTogglesAndReturnsFromLevelEight() {
        host.press("body_lightning");
        // Pressing at level 1 and climbing to level 7 leave body lightning off; the step to level
        // 8 turns it on.
        assertFalse(s.bodyLightning);
        for (int i = 0; i < 6; i++) host.press("level_up");
        assertFalse(s.bodyLightning);
        host.press("level_up");
        assertEquals(8, s.level);
        assertTrue(s.bodyLightning);
    }

    @Test
    void colourIsTakenWithPowersOn() {
        host.press("toggle");
        send(new ColorPayload(0x12AB34));
        assertEquals(0x12AB34, s.lightningColor);
        // The accepted colour reaches the player's client state as well.
        assertEquals(0x12AB34, ClientState.get(host.player.method_5628()).lightningColor());
    }

    @Test
    void recoveryHealsAfterTheDamageDelayWhileFed() {
        host.press("toggle");
        // Health 20 drops to 15 and stays there for 170 ticks; it is 16 by 180 ticks and 17 by
        // 260.
        host.hurt(5);
        host.ticks(170);
        assertEquals(15, host.player.method_6032());
        host.ticks(10);
        assertEquals(16, host.player.method_6032());
        host.ticks(80);
        assertEquals(17, host.player.method_6032());
        // After method_7344().method_7580(11), 160 more ticks bring no healing.
        host.player.method_7344().method_7580(11);
        host.ticks(160);
        assertEquals(17, host.player.method_6032());
    }

    @Test
    void lifecycleJoinTrackRespawnDisconnectAndStop() {
        assertNotNull(s);
        assertFalse(s.enabled);
        assertNotNull(ClientState.get(host.other.method_5628()));
        host.press("toggle");
        // Respawning turns powers off and restores field_23716 to 20.
        host.respawn();
        assertFalse(s.enabled);
        assertEquals(20, attribute(class_5134.field_23716));
        host.other.field_13987.connection = new class_2535(host.server, host.other);
        host.press("toggle");
        host.run(10);
        // Quitting removes the player's state and its FlashSpeed.SPEED_ID modifier, restores
        // field_23716, tells the other player powers are off, and leaves the other player's state
        // in place.
        host.quit();
        assertNull(Sessions.state(host));
        assertNull(host.player.method_5996(class_5134.field_23719).method_6199(FlashSpeed.SPEED_ID));
        assertEquals(20, attribute(class_5134.field_23716));
        assertFalse(seenByOther().enabled());
        assertNotNull(FlashSpeed.state(host.other.method_5667()));
        // a respawn without state makes a new one, which no disconnect removes; only the stop does
        host.respawn();
        assertNotNull(Sessions.state(host));
        host.stop();
        assertNull(Sessions.state(host));
    }
}
