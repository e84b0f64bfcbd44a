/*
 * End-to-end client tests that drive a full ExampleHost session through key presses, clicks,
 * typing and ticks. They then check the server SpeedState, the synced ClientState, the saved
 * preferences file, the HUD lines, sounds and effects. Each test starts from the default
 * preferences written by Sessions and caches the local player's entity id, which the ClientState
 * lookups take. The session is stopped after every test, and shown and savedPreferences read back
 * what reached the action bar and the file on disk.
 */
package io.github.zenriza.flashspeed.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.zenriza.flashspeed.ChargePayload;
import io.github.zenriza.flashspeed.Sessions;
import io.github.zenriza.flashspeed.example.ExampleHost;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.class_1308;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_634;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientJobsTest {
    private ExampleHost host;
    private int id;

    @BeforeEach
    void start() {
        host = Sessions.start();
        // The entity id is the key ClientState uses for this player's synced data, so get, suited,
        // suitProgress and motion all take it.
        id = host.clientPlayer.method_5628();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private boolean shown(String key) {
        // Matches action-bar messages by their translation key, not by their displayed text.
        return host.clientPlayer.actionBar.stream().anyMatch(message -> key.equals(message.key()));
    }

    private static JsonObject savedPreferences() throws IOException {
        return JsonParser.parseString(Files.readString(Sessions.PREFERENCES)).getAsJsonObject();
    }

    @Test
    void keysAreRegisteredMigratedAndSendControls() throws IOException {
        // Collects every key bound in category.flashspeed as a map from key name to key code, so
        // any key added, removed or rebound shows up as a failed map comparison.
        Map<String, Integer> keys = class_304.all().stream().filter(k -> k.method_1423().equals("category.flashspeed"))
                .collect(Collectors.toMap(class_304::method_1431, k -> k.method_1428().code()));
        assertEquals(Map.of("key.flashspeed.toggle", GLFW.GLFW_KEY_G, "key.flashspeed.flash_time", GLFW.GLFW_KEY_R,
                "key.flashspeed.level_down", GLFW.GLFW_KEY_DOWN, "key.flashspeed.level_up", GLFW.GLFW_KEY_UP,
                "key.flashspeed.suit", GLFW.GLFW_KEY_V, "key.flashspeed.vibration", GLFW.GLFW_KEY_B,
                "key.flashspeed.body_lightning", GLFW.GLFW_KEY_H, "key.flashspeed.editor", GLFW.GLFW_KEY_K,
                "key.flashspeed.launch", GLFW.GLFW_KEY_C), keys);

        // Rebinds the level keys to X and Z and deletes the options file, then fires client start.
        // The keys are moved back to Up and Down and written into a newly created options file.
        FlashSpeedClient.KEYS[3].method_1422(class_3675.method_15985(GLFW.GLFW_KEY_X, 0));
        FlashSpeedClient.KEYS[2].method_1422(class_3675.method_15985(GLFW.GLFW_KEY_Z, 0));
        Files.deleteIfExists(host.client.field_1690.optionsFile().toPath());
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(host.client);
        assertEquals(GLFW.GLFW_KEY_UP, FlashSpeedClient.KEYS[3].method_1428().code());
        assertEquals(GLFW.GLFW_KEY_DOWN, FlashSpeedClient.KEYS[2].method_1428().code());
        List<String> options = Files.readAllLines(host.client.field_1690.optionsFile().toPath());
        assertTrue(options.contains("key_key.flashspeed.level_up:Up Arrow"), options::toString);
        assertTrue(options.contains("key_key.flashspeed.level_down:Down Arrow"), options::toString);

        // A toggle pressed while the editor screen is open is not acted on, even after the screen
        // closes and five ticks pass.
        host.client.method_1507(new LightningEditorScreen(0));
        host.press("toggle");
        host.client.method_1507(null);
        host.ticks(5);
        assertFalse(Sessions.state(host).enabled);
        host.press("toggle");
        assertTrue(Sessions.state(host).enabled);

        // With no network handler, toggling only shows server_required and leaves the server state
        // untouched. The handler is put back so later presses can reach the server again.
        host.client.setNetworkHandler(null);
        host.press("toggle");
        assertTrue(shown("message.flashspeed.server_required"));
        assertTrue(Sessions.state(host).enabled);
        host.client.setNetworkHandler(new class_634(host.connection));
    }

    @Test
    void stateSyncSendsPreferencesSavesServerLevelAndClearsOnQuit() throws IOException {
        // The saved level and colour are sent when powers come on, so the server state and
        // ClientState start at level 5 with that colour. Level up then updates the in-memory
        // preferences and the file, and quitting removes this player's ClientState entry.
        Sessions.preferences("{\"lightningColor\":1193046,\"level\":5}");
        host.press("toggle");
        assertEquals(5, Sessions.state(host).level);
        assertEquals(0x123456, Sessions.state(host).lightningColor);
        assertEquals(5, ClientState.get(id).level());

        host.press("level_up");
        assertEquals(6, AppearanceConfig.level());
        assertEquals(6, savedPreferences().get("level").getAsInt());

        host.quit();
        assertNull(ClientState.get(id));
    }

    @Test
    void hudShowsGearLaunchAndSpeedsterModeUnlessHidden() {
        assertTrue(host.hud().isEmpty());
        host.press("toggle");
        assertTrue(host.hud().contains("NORMAL 1"), host.hud()::toString);
        assertFalse(host.hud().contains("SPEEDSTER MODE"));

        ExampleHost.key("launch").method_23481(true);
        host.ticks(20);
        String launch = "LAUNCH  " + Math.round(ClientState.get(id).launchCharge() * 100) + "%";
        assertTrue(ClientState.get(id).launchCharge() > 0);
        assertTrue(host.hud().contains(launch), host.hud()::toString);
        host.press("suit");
        assertTrue(host.hud().contains("LAUNCH"), host.hud()::toString);
        ExampleHost.key("launch").method_23481(false);
        host.stand(5);

        List<String> hud = host.hud();
        // The [R] and [B] lines match the default flash_time and vibration keys checked in the key
        // test.
        for (String text : List.of("SPEEDSTER MODE", "NORMAL 1", "FLASH TIME", "VIBRATION", "[R]  OFF", "[B]  OFF", "KM/H"))
            assertTrue(hud.contains(text), text + " in " + hud);
        assertFalse(hud.contains("LAUNCH"));

        // Setting field_1842 empties the HUD. With both the suit and powers off, it is empty
        // again.
        host.client.field_1690.field_1842 = true;
        assertTrue(host.hud().isEmpty());
        host.client.field_1690.field_1842 = false;
        host.press("suit");
        host.press("toggle");
        assertTrue(host.hud().isEmpty(), host.hud()::toString);
    }

    @Test
    void editorAppliesLevelColourAndEffectsAndCancelKeepsNothing() throws IOException {
        host.press("editor");
        assertTrue(shown("message.flashspeed.powers_required"));
        assertNull(host.client.field_1755);

        host.press("toggle");
        host.press("editor");
        assertInstanceOf(LightningEditorScreen.class, host.client.field_1755);
        host.click("SF 5");
        host.click("Apply");
        assertNull(host.client.field_1755);
        assertEquals(10, Sessions.state(host).level);
        assertEquals(10, savedPreferences().get("level").getAsInt());

        host.press("editor");
        host.click("Colour");
        host.type("#123456");
        host.click("Apply");
        assertEquals(0x123456, Sessions.state(host).lightningColor);
        assertEquals(0x123456, AppearanceConfig.color());

        host.press("editor");
        host.click("Effects");
        host.slide(1, 0.25);
        host.click("Apply");
        assertEquals(0.25, AppearanceConfig.intensity(), 0.01);
        assertEquals(0.25, savedPreferences().get("intensity").getAsFloat(), 0.01);

        host.press("editor");
        host.click("N 1");
        host.click("Colour");
        host.click("Verde");
        host.click("Effects");
        host.slide(1, 1.0);
        host.click("Cancel");
        assertNull(host.client.field_1755);
        assertEquals(10, Sessions.state(host).level);
        assertEquals(0x123456, Sessions.state(host).lightningColor);
        assertEquals(10, AppearanceConfig.level());
        assertEquals(0.25, savedPreferences().get("intensity").getAsFloat(), 0.01);
        assertEquals(0x123456, savedPreferences().get("lightningColor").getAsInt());
    }

    @Test
    void preferencesAreReadRewrittenAndKeptWhenBroken() throws IOException {
        Sessions.preferences("{\"lightningColor\":1193046,\"level\":7,\"intensity\":0.5,\"wind\":0.25,"
                + "\"distortion\":false,\"afterimages\":false,\"matchHudColor\":true}");
        assertEquals(0x123456, AppearanceConfig.color());
        assertEquals(7, AppearanceConfig.level());
        assertEquals(0.5f, AppearanceConfig.intensity());
        assertEquals(0.25f, AppearanceConfig.wind());
        assertFalse(AppearanceConfig.distortion());
        assertFalse(AppearanceConfig.afterimages());
        assertTrue(AppearanceConfig.matchHudColor());

        AppearanceConfig.save(0xABCDEF);
        JsonObject saved = savedPreferences();
        assertEquals(0xABCDEF, saved.get("lightningColor").getAsInt());
        assertEquals(7, saved.get("level").getAsInt());
        assertTrue(saved.get("matchHudColor").getAsBoolean());

        Sessions.preferences("{not json");
        assertEquals(0xABCDEF, AppearanceConfig.color());
        assertEquals(7, AppearanceConfig.level());
        assertEquals(0.5f, AppearanceConfig.intensity());
    }

    @Test
    void holdingLaunchPinsThePlayerAndSendsHoldsEveryTenTicks() {
        host.press("toggle");
        ExampleHost.key("launch").method_23481(true);
        int holds = 0;
        for (int i = 0; i < 40; i++) {
            host.clientPlayer.method_18800(0.5, 0, 0.5);
            host.tick();
            holds += (int) host.connection.serverbound.stream().filter(p -> p instanceof ChargePayload c && c.held()).count();
        }
        assertEquals(4, holds);
        assertTrue(LaunchControl.locked());
        assertTrue(Sessions.state(host).charging);
        assertEquals(0, host.clientPlayer.method_18798().field_1352);
        assertEquals(0, host.clientPlayer.method_18798().field_1350);
        assertFalse(host.clientPlayer.method_5624());

        assertEquals(0, host.player.method_23321());
        // Release sends ChargePayload(false, false) on the next tick. One tick later the lock is
        // gone, charging has ended and the server player has been launched past z 0.5.
        ExampleHost.key("launch").method_23481(false);
        host.tick();
        assertTrue(host.connection.serverbound.contains(new ChargePayload(false, false)));
        host.tick();
        assertFalse(LaunchControl.locked());
        assertFalse(Sessions.state(host).charging);
        assertTrue(host.player.method_23321() > 0.5, "launched to z " + host.player.method_23321());
    }

    @Test
    void effectsFollowSonicBoomFlashTimeVibrationAndSpeed() {
        Sessions.preferences("{\"level\":10}");
        host.press("toggle");
        for (int i = 0; i < 120 && Sessions.state(host).sonicSequence == 0; i++) host.run(1);
        assertEquals(1, Sessions.state(host).sonicSequence);
        assertTrue(SpeedExperience.sonicPhase(0) >= 0);
        assertTrue(host.client.method_1483().playing().stream()
                .anyMatch(sound -> sound.method_4775().toString().equals("flashspeed:sonic_boom")));
        assertTrue(ClientState.fovBoost > 0);

        host.stand(20);
        class_1308 mob = new class_1308(host.clientWorld);
        mob.method_5814(host.clientPlayer.method_23317() + 3, host.clientPlayer.method_23318(), host.clientPlayer.method_23321());
        host.clientWorld.method_8649(mob);
        assertEquals(1.0, Perception.rate(mob));
        host.press("flash_time");
        host.ticks(7);
        assertFalse(FlashBubble.anchors().isEmpty());
        assertEquals(0.05, Perception.rate(mob));

        host.press("vibration");
        assertTrue(VibrationAudio.hasLoop(id));
    }

    @Test
    void suitRampsInAndRunPoseRisesWhileRunning() {
        ExampleHost.key("suit").press();
        for (int i = 0; i < 5 && !ClientState.suited(id); i++) host.tick();
        float first = ClientState.suitProgress(id, 0);
        assertTrue(first > 0 && first <= 0.1f, "progress " + first);
        host.ticks(4);
        float middle = ClientState.suitProgress(id, 0);
        assertTrue(middle > first && middle < 1, "progress " + middle);
        host.ticks(6);
        assertEquals(1f, ClientState.suitProgress(id, 0));

        host.press("toggle");
        assertEquals(0f, ClientState.motion(id, 0, 1f));
        host.run(20);
        assertTrue(ClientState.motion(id, 0, 1f) > 0);
    }
}
