package io.github.zenriza.flashspeed;

import io.github.zenriza.flashspeed.client.AppearanceConfig;
import io.github.zenriza.flashspeed.example.ExampleHost;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Starts a session the way the example does, with the preferences back at their defaults. */
public final class Sessions {
    public static final Path CONFIG = Path.of("target", "test-config");
    public static final Path PREFERENCES = CONFIG.resolve("flashspeed-appearance.json");
    public static final String DEFAULTS = "{\"lightningColor\":16758064,\"level\":1,\"intensity\":1.0,\"wind\":0.18,"
            + "\"distortion\":true,\"afterimages\":true,\"matchHudColor\":false}";

    public static ExampleHost start() {
        // Defaults are written after the host starts, replacing any file an earlier test left in
        // the shared directory.
        ExampleHost host = ExampleHost.start(CONFIG);
        preferences(DEFAULTS);
        return host;
    }

    /** Writes the preferences file and reads it back, as the client does at start. */
    public static void preferences(String json) {
        try {
            Files.createDirectories(CONFIG);
            Files.writeString(PREFERENCES, json);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        // Reloading makes the in-memory preferences match the file just written.
        AppearanceConfig.load();
    }

    /**
     * Server-side state is looked up by the server player's method_5667 value.
     */
    public static SpeedState state(ExampleHost host) {
        return FlashSpeed.state(host.player.method_5667());
    }
}
