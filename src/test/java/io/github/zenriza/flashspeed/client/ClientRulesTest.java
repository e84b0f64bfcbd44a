/*
 * Client rule tests on a live ExampleHost session. They cover when ClientState pushes the saved
 * level and colour to the server, how AppearanceConfig clamps stored preferences, and how the
 * editor's hex field controls the Apply button. The state helper varies only the entity id, the
 * enabled flag, the level and the colour of a StatePayload.
 */
package io.github.zenriza.flashspeed.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.zenriza.flashspeed.ColorPayload;
import io.github.zenriza.flashspeed.LevelPayload;
import io.github.zenriza.flashspeed.Sessions;
import io.github.zenriza.flashspeed.StatePayload;
import io.github.zenriza.flashspeed.example.ExampleHost;

import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientRulesTest {
    private ExampleHost host;

    @BeforeEach
    void start() {
        host = Sessions.start();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private StatePayload state(int id, boolean enabled, int level, int color) {
        // Builds a StatePayload with every field other than the id, enabled, level and colour
        // fixed, so tests compare only those four.
        return new StatePayload(id, enabled, false, false, false, true, level, 1, color, 1, 0, false, 0, 0, 0);
    }

    @Test
    void savedLevelAndColourArePushedOnlyWhenTheLocalPlayerEnables() {
        Sessions.preferences("{\"level\":4,\"lightningColor\":1193046}");
        int own = host.player.method_5628();
        host.connection.serverbound.clear();
        ClientState.accept(state(own, true, 4, 0x123456));
        ClientState.accept(state(host.other.method_5628(), false, 1, 0));
        ClientState.accept(state(host.other.method_5628(), true, 9, 0));
        assertTrue(host.connection.serverbound.isEmpty());
        ClientState.accept(state(own, false, 4, 0x123456));
        ClientState.accept(state(own, true, 2, 0xFFB530));
        assertEquals(List.of(new LevelPayload(4), new ColorPayload(0x123456)), List.copyOf(host.connection.serverbound));
        ClientState.accept(state(own, true, 6, 0xFFB530));
        assertEquals(6, AppearanceConfig.level());
    }

    @Test
    void preferencesAreClampedAndMatchHudResetsWhenMissing() {
        // Colour -1 clamps to 0xFFFFFF, level 42 to 10, intensity 3 to 1 and wind -1 to 0. An
        // empty object turns matchHudColor back to false but keeps the level at 10.
        Sessions.preferences("{\"lightningColor\":-1,\"level\":42,\"intensity\":3,\"wind\":-1,\"matchHudColor\":true}");
        assertEquals(0xFFFFFF, AppearanceConfig.color());
        assertEquals(10, AppearanceConfig.level());
        assertEquals(1f, AppearanceConfig.intensity());
        assertEquals(0f, AppearanceConfig.wind());
        assertTrue(AppearanceConfig.matchHudColor());
        Sessions.preferences("{}");
        assertFalse(AppearanceConfig.matchHudColor());
        assertEquals(10, AppearanceConfig.level());
    }

    @Test
    void hexFieldTakesOnlySixDigitsAndPresetsReenableApply() {
        host.press("toggle");
        host.press("editor");
        host.click("Colour");
        List<? extends class_364> children = host.client.field_1755.method_25396();
        class_342 hex = (class_342) children.stream().filter(class_342.class::isInstance).findFirst().orElseThrow();
        class_339 apply = (class_339) children.stream().filter(c -> c instanceof class_339 w && w.method_25369().getString().equals("Apply")).findFirst().orElseThrow();
        for (String invalid : List.of("#12345", "12345G", "")) {
            host.type(invalid);
            assertFalse(apply.field_22763, invalid);
            assertEquals(0xFF6666, hex.field_2100);
        }
        host.type("abcdef");
        assertTrue(apply.field_22763);
        assertEquals(0xFFFFFF, hex.field_2100);
        host.type("zz");
        host.click("Verde");
        assertTrue(apply.field_22763);
        assertEquals("#50FF95", hex.method_1882());
        host.click("Apply");
        assertEquals(0x50FF95, Sessions.state(host).lightningColor);
    }
}
