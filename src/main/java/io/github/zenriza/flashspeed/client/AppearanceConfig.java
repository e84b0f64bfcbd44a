/*
 * Holds the client's cosmetic lightning preferences in static fields and persists them as one JSON
 * object in the loader's config directory. load overlays whichever keys the file contains onto the
 * defaults, clamping or masking each value. Every save method updates its field and then rewrites
 * the whole file through write, so the file reflects all seven fields at once. The accessors just
 * return the current field values.
 */
package io.github.zenriza.flashspeed.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.zenriza.flashspeed.FlashSpeed;
import io.github.zenriza.flashspeed.SpeedState;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.LoggerFactory;

/** Client-only lightning preference, separate from the server-authoritative gameplay state. */
@Environment(EnvType.CLIENT)
public final class AppearanceConfig {
    private static final Path PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("flashspeed-appearance.json");
    private static int color = 0xFFB530;
    private static int level = 1;
    private static float intensity = 1f;
    private static float wind = .18f;
    private static boolean distortion = true;
    private static boolean afterimages = true;
    private static boolean matchHudColor = false;

    public static int color() {
        return color;
    }

    public static int level() {
        return level;
    }

    public static float intensity() {
        return intensity;
    }

    public static float wind() {
        return wind;
    }

    public static boolean distortion() {
        return distortion;
    }

    public static boolean matchHudColor() {
        return matchHudColor;
    }

    public static void saveHudMatch(boolean value) {
        matchHudColor = value;
        write();
    }

    public static boolean afterimages() {
        return afterimages;
    }

    public static void load() {
        // A missing file leaves every default in place.
        if (!Files.isRegularFile(PATH)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(PATH)).getAsJsonObject();
            if (root.has("lightningColor")) color = root.get("lightningColor").getAsInt() & 0xFFFFFF;
            if (root.has("level")) level = Math.clamp(root.get("level").getAsInt(), 1, SpeedState.LEVELS);
            if (root.has("intensity")) intensity = Math.clamp(root.get("intensity").getAsFloat(), 0f, 1f);
            if (root.has("wind")) wind = Math.clamp(root.get("wind").getAsFloat(), 0f, 1f);
            if (root.has("distortion")) distortion = root.get("distortion").getAsBoolean();
            // Unlike the other keys, an absent matchHudColor resets the flag to false instead of
            // keeping the current value.
            matchHudColor = root.has("matchHudColor") && root.get("matchHudColor").getAsBoolean();
            if (root.has("afterimages")) afterimages = root.get("afterimages").getAsBoolean();
        } catch (Exception exception) {
            LoggerFactory.getLogger(FlashSpeed.MOD_ID).warn("Could not read preferences", exception);
        }
    }

    public static void save(int value) {
        // The mask keeps the 24 RGB bits, so 0xFFFFB530 becomes 0xFFB530.
        color = value & 0xFFFFFF;
        write();
    }

    public static void saveLevel(int value) {
        // The equality check uses the raw value, so a request for 15 while level is 10 still
        // clamps to 10 and rewrites the file.
        if (level == value) return;
        level = Math.clamp(value, 1, SpeedState.LEVELS);
        write();
    }

    /** Persists cosmetic intensity, wind volume and the extra post-processing overlays. */
    public static void saveEffects(float intensity, float wind, boolean distortion, boolean afterimages) {
        AppearanceConfig.intensity = Math.clamp(intensity, 0f, 1f);
        AppearanceConfig.wind = Math.clamp(wind, 0f, 1f);
        AppearanceConfig.distortion = distortion;
        AppearanceConfig.afterimages = afterimages;
        write();
    }

    private static void write() {
        try {
            JsonObject root = new JsonObject();
            root.addProperty("lightningColor", color);
            root.addProperty("level", level);
            root.addProperty("intensity", intensity);
            root.addProperty("wind", wind);
            root.addProperty("distortion", distortion);
            root.addProperty("afterimages", afterimages);
            root.addProperty("matchHudColor", matchHudColor);
            // Creating the parent directories first lets the first save work when the config
            // directory does not exist yet. If the write fails, it is logged and the in-memory
            // values stay changed.
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, root.toString());
        } catch (Exception exception) {
            LoggerFactory.getLogger(FlashSpeed.MOD_ID).warn("Could not save preferences", exception);
        }
    }
}
