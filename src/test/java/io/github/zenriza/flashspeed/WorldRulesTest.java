/*
 * Tests the rules that act on the world, using a live ExampleHost session with default
 * preferences. They cover FractionalClock pacing, the slowed rates FlashTime gives to things near
 * a speedster, WallPhasing's active check and wall exit, and SpeedBenefits' attribute bonuses and
 * health recovery. Each test sets fields on the host player's SpeedState directly, so the rules
 * see them without key presses or packets. The session is stopped after every test.
 */
package io.github.zenriza.flashspeed;

import static org.junit.jupiter.api.Assertions.*;

import io.github.zenriza.flashspeed.example.ExampleHost;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1667;
import net.minecraft.class_1676;
import net.minecraft.class_1679;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldRulesTest {
    private ExampleHost host;
    private SpeedState state;

    @BeforeEach
    void start() {
        host = Sessions.start();
        state = Sessions.state(host);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /**
     * Places an entity at x 0, y 64 and the given z, so the z argument alone sets how far it is
     * placed along z.
     */
    private static <T extends class_1297> T at(T entity, double z) {
        entity.method_5814(0, 64, z);
        return entity;
    }

    private void solid(int x, int y, int z) {
        // Places a block state at one position. The exit tests use these blocks as walls to phase
        // out of.
        host.serverWorld.method_8501(new class_2338(x, y, z), new class_2680(false, Set.of()));
    }

    /**
     * Reads method_6194 of seven attributes in a fixed order. The expected arrays in the benefits
     * test line up with this order by position.
     */
    private static double[] bonuses(class_3222 player) {
        return List.of(class_5134.field_23716, class_5134.field_23721, class_5134.field_23718, class_5134.field_23728,
                class_5134.field_49079, class_5134.field_23724, class_5134.field_23725).stream()
                .mapToDouble(type -> player.method_5996(type).method_6194()).toArray();
    }

    @Test
    void fractionalClockSpreadsTicks() {
        FractionalClock quarter = new FractionalClock();
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 8; i++) seen.append(quarter.advance(0.25) ? 'T' : '.');
        assertEquals("...T...T", seen.toString());
        FractionalClock tiny = new FractionalClock();
        for (int i = 1; i < 20; i++) assertFalse(tiny.advance(0.0001));
        assertTrue(tiny.advance(0.0001));
        FractionalClock full = new FractionalClock();
        assertFalse(full.advance(0.5));
        assertTrue(full.advance(1));
        assertFalse(full.advance(0.5));
    }

    @Test
    void flashTimeSlowsNearbyEntitiesByKind() {
        state.enabled = true;
        state.flashTime = true;
        state.perception = 0.6;
        var world = host.serverWorld;
        assertEquals(0.05, FlashTime.rate(at(new class_1308(world), 16)));
        assertEquals(0.05, FlashTime.rate(at(new class_1667(world), 2)));
        assertEquals(0.05, FlashTime.rate(at(new class_1679(world), 2)));
        assertEquals(0.6, FlashTime.rate(at(new class_1676(world), 2)));
        assertEquals(1.0, FlashTime.rate(at(new class_1308(world), 16.01)));
        state.selectLevel(7);
        assertEquals(1.0, FlashTime.rate(host.item));
        state.selectLevel(8);
        assertEquals(0.6, FlashTime.rate(host.item));
    }

    @Test
    void flashTimeIgnoresInactiveSpeedsters() {
        state.flashTime = true;
        class_1308 mob = at(new class_1308(host.serverWorld), 2);
        assertEquals(1.0, FlashTime.rate(mob));
        state.enabled = true;
        host.player.spectator = true;
        assertEquals(1.0, FlashTime.rate(mob));
        host.player.spectator = false;
        host.player.method_6033(0);
        assertEquals(1.0, FlashTime.rate(mob));
    }

    @Test
    void skipMobTickSparesPersistentProjectilesAndForgetsCreditAtFullRate() {
        state.enabled = true;
        state.flashTime = true;
        class_1667 arrow = at(new class_1667(host.serverWorld), 2);
        class_1308 mob = at(new class_1308(host.serverWorld), 2);
        for (int i = 0; i < 20; i++) assertFalse(FlashTime.skipMobTick(arrow));
        for (int i = 0; i < 10; i++) assertTrue(FlashTime.skipMobTick(mob));
        state.flashTime = false;
        assertFalse(FlashTime.skipMobTick(mob));
        state.flashTime = true;
        for (int i = 1; i < 20; i++) assertTrue(FlashTime.skipMobTick(mob));
        assertFalse(FlashTime.skipMobTick(mob));
    }

    @Test
    void phasingNeedsALivingVisiblePlayerWithPowersAndVibration() {
        class_1308 mob = new class_1308(host.serverWorld);
        mob.method_5826(host.player.method_5667());
        state.vibrating = true;
        assertFalse(WallPhasing.active(host.player));
        state.enabled = true;
        assertTrue(WallPhasing.active(host.player));
        assertFalse(WallPhasing.active(mob));
        host.player.spectator = true;
        assertFalse(WallPhasing.active(host.player));
        host.player.spectator = state.vibrating = false;
        assertFalse(WallPhasing.active(host.player));
        state.vibrating = true;
        host.player.method_6033(0);
        assertFalse(WallPhasing.active(host.player));
    }

    @Test
    void phasingOnTheClientComesFromTheSyncedState() {
        state.enabled = true;
        state.vibrating = true;
        assertFalse(WallPhasing.active(host.clientPlayer));
        host.ticks(2);
        assertTrue(WallPhasing.active(host.clientPlayer));
    }

    @Test
    void exitStaysWhenFreeAndStepsBehindOutOfABlock() {
        class_3222 p = host.player;
        assertTrue(WallPhasing.exit(p));
        assertEquals(0, p.method_23321());
        solid(0, 64, 0);
        p.method_18800(0.4, 0, 0.4);
        assertTrue(WallPhasing.exit(p));
        assertEquals(0, p.method_19538().method_1025(new class_243(0, 64, -0.5)), 1e-9);
        assertEquals(0, p.method_18798().method_1027());
        assertTrue(p.actionBar.isEmpty());
    }

    @Test
    void exitRefusesWhenBoxedIn() {
        // Filling every block from -9 to 9 on x and z, at y 64 and 65, leaves no exit. Exit then
        // fails, sends exit_wall to the action bar once and leaves the player where they were.
        for (int x = -9; x <= 9; x++) for (int z = -9; z <= 9; z++) for (int y = 64; y <= 65; y++) solid(x, y, z);
        assertFalse(WallPhasing.exit(host.player));
        assertEquals(List.of("message.flashspeed.exit_wall"), host.player.actionBar.stream().map(class_2561::key).toList());
        assertEquals(0, host.player.method_23321());
    }

    @Test
    void benefitsFollowPowersLevelAndSuitUnderOneId() {
        class_3222 p = host.player;
        state.enabled = true;
        SpeedBenefits.apply(p, state);
        SpeedBenefits.apply(p, state);
        assertArrayEquals(new double[]{30, 3, 0.25, 0.78, 9, 0, 0}, bonuses(p), 1e-9);
        state.selectLevel(10);
        state.suit = true;
        SpeedBenefits.apply(p, state);
        assertArrayEquals(new double[]{30, 5, 0.25, 0.78, 9, 8, 2}, bonuses(p), 1e-9);
        p.method_6033(30);
        state.enabled = false;
        state.suit = false;
        SpeedBenefits.apply(p, state);
        assertArrayEquals(new double[]{20, 1, 0, 0.42, 3, 0, 0}, bonuses(p), 1e-9);
        assertEquals(20, p.method_6032());
    }

    /**
     * Runs the recovery tick the given number of times and returns the health that results.
     */
    private float recover(int ticks) {
        for (int i = 0; i < ticks; i++) SpeedBenefits.tickRecovery(host.player, state);
        return host.player.method_6032();
    }

    @Test
    void recoveryHealsEveryEightyTicksWhenFed() {
        state.enabled = true;
        SpeedBenefits.apply(host.player, state);
        assertEquals(20, recover(79));
        assertEquals(21, recover(1));
        assertEquals(1, host.player.method_7344().exhaustion());
        host.player.method_7344().method_7580(11);
        assertEquals(21, recover(80));
        host.player.method_7344().method_7580(12);
        assertEquals(22, recover(80));
    }

    @Test
    void damageDelaysRecoveryAndPowersOffRestartsIt() {
        state.enabled = true;
        SpeedBenefits.apply(host.player, state);
        host.player.method_6033(15);
        assertEquals(15, recover(179));
        assertEquals(16, recover(1));
        recover(50);
        state.enabled = false;
        recover(1);
        state.enabled = true;
        assertEquals(16, recover(79));
        assertEquals(17, recover(1));
    }
}
