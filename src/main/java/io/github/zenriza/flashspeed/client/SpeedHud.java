/*
 * Draws the speed HUD overlay for the local player. tick() samples horizontal movement each
 * unpaused tick and smooths it into a km/h estimate. render() reads the player's StatePayload,
 * chooses a compact or full layout through mode(), and lays everything out in units scaled to a
 * 720-tall screen. All drawing funnels into text() and quad(), which recolor through theme() using
 * themeRgb and matchTheme as set at the start of render(), so the helpers rely on being called
 * from inside render().
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.ControlPayload;
import io.github.zenriza.flashspeed.SpeedState;
import io.github.zenriza.flashspeed.StatePayload;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class SpeedHud {
	private static final int GOLD = 0xFFFFBC50;
	private static final int LIGHT = 0xFFFFE0A0;
	private static final int MUTED = 0xFFAC8550;
	private static int themeRgb;
	private static boolean matchTheme;
	private static class_243 position;
	/**
	 * Estimated km/h; previousSpeed keeps the prior tick's value so render() can interpolate.
	 */
	private static float speed;
	private static float previousSpeed;

	public static void clear() {
		position = null;
		previousSpeed = 0;
		speed = 0;
	}

	public static void tick(class_310 client) {
		if (client.field_1724 == null) {
			clear();
			return;
		}
		if (client.method_1493()) {
			return;
		}
		class_243 next = client.field_1724.method_19538();
		// Horizontal distance only; the first tick after clear() has no position and yields 0.
		double distance = position == null ? 0 : Math.hypot(next.field_1352 - position.field_1352, next.field_1350 - position.field_1350);
		position = next;
		previousSpeed = speed;
		// Jumps over 8 blocks per tick are treated as teleports, not movement
		float target = distance > 8 ? 0 : (float) (distance * 72);
		// Blocks per tick × 20 ticks per second × 3.6 = km/h, so 0.5 blocks per tick targets 36;
		// moving 30% of the gap each tick takes 0 to 10.8 on the first tick.
		speed += (target - speed) * 0.3F;
	}

	/**
	 * 0 is off or no state, 1 is enabled without suit, 2 is suit whether or not enabled.
	 */
	public static int mode(StatePayload s) {
		return s == null ? 0 : s.suit() ? 2 : s.enabled() ? 1 : 0;
	}

	public static void render(class_332 draw, float delta) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null || client.field_1690.field_1842) {
			return;
		}
		StatePayload s = ClientState.get(client.field_1724.method_5628());
		int mode = mode(s);
		if (mode == 0) {
			return;
		}
		matchTheme = AppearanceConfig.matchHudColor();
		themeRgb = s.lightningColor();
		// Layout is authored for a 720-unit tall screen
		float scale = draw.method_51443() / 720F;
		// Screen width in layout units: a 1920 × 1080 screen gives scale 1.5 and w = 1280.
		float w = draw.method_51421() / scale;
		draw.method_51448().method_22903();
		draw.method_51448().method_22905(scale, scale, 1.0F);
		if (mode == 1) {
			text(draw, SpeedState.gearLabel(s.level()), 28, 30, 17, GOLD, false);
			for (int i = 0; i < 5; i++) {
				// Five pips, lit up to the current gear.
				rect(draw, 28 + i * 10, 54, 7, 3, i < SpeedState.gear(s.level()) ? GOLD : 0x60463823);
			}
			if (s.charging()) {
				compactCharge(draw, w, s);
			}
		} else {
			// Shows launch charge while charging, the speed charge while enabled, otherwise 0.
			float force = s.charging() ? s.launchCharge() : s.enabled() ? SpeedState.charge(s.multiplier(), s.level()) : 0;
			line(draw, 28, 44, 51, 44, 1.5F, GOLD);
			text(draw, "SPEEDSTER MODE", 63, 30, 17, GOLD, false);
			text(draw, SpeedState.gearLabel(s.level()), 63, 52, 12, MUTED, false);
			text(draw, key(FlashSpeedClient.editor) + "  SPEEDFORCE", 63, 72, 10, MUTED, false);
			forceBar(draw, force, s.charging());
			// Interpolates between the last two tick speeds by the partial tick, never below 0.
			dial(draw, 82, 590, s, Math.max(0, previousSpeed + (speed - previousSpeed) * delta));
			// Ability icons are anchored 74 units in from the right edge.
			ability(draw, w - 74, 298, true, s.flashTime(), "FLASH TIME", key(FlashSpeedClient.KEYS[ControlPayload.FLASH_TIME]));
			ability(draw, w - 74, 418, false, s.vibrating(), "VIBRATION", key(FlashSpeedClient.KEYS[ControlPayload.VIBRATION]));
		}
		draw.method_51448().method_22909();
	}

	private static String key(class_304 key) {
		// Locale.ROOT keeps uppercasing independent of the user's locale.
		return key.method_16007().getString().toUpperCase(Locale.ROOT);
	}

	private static void compactCharge(class_332 d, float w, StatePayload s) {
		text(d, "LAUNCH  " + Math.round(s.launchCharge() * 100) + "%", w / 2f, 585, 14, GOLD, true);
		rect(d, w / 2f - 70, 606, 140, 3, 0x50463823);
		// The filled part of the 140-wide track scales with launch charge.
		rect(d, w / 2f - 70, 606, 140 * s.launchCharge(), 3, GOLD);
	}

	private static void forceBar(class_332 d, float value, boolean charging) {
		float x = 64, top = 230, bottom = 462;
		text(d, "SPEED", x - 7, 182, 16, GOLD, false);
		text(d, "FORCE", x - 7, 201, 16, GOLD, false);
		// Octagon outline: a rectangle with each corner cut back by 7 units.
		float[] xs = { x, x + 7, x + 29, x + 36, x + 36, x + 29, x + 7, x };
		float[] ys = { top + 7, top, top, top + 7, bottom - 7, bottom, bottom, bottom - 7 };
		for (int i = 0; i < 8; i++) {
			line(d, xs[i], ys[i], xs[(i + 1) % 8], ys[(i + 1) % 8], 1.2F, GOLD);
		}
		rect(d, x + 6, top + 12, 24, bottom - top - 25, 0x60180F08);
		for (int i = 0; i < 22; i++) {
			// Each cell's fill is value × 22 − i clamped to 0..1; value 0.52 gives 11.44, so cells
			// 0–10 are full and cell 11 is 0.44 lit.
			float lit = Math.clamp(value * 22 - i, 0, 1), y = bottom - 19 - i * 9;
			rect(d, x + 7, y, 22, 7, 0x90473318);
			rect(d, x + 7, y, 22, 1, 0x887D5425);
			if (lit > 0) {
				// Fill alpha is packed into the top byte: up to 24 for the outer glow and 245 for
				// the body.
				rect(d, x + 5, y - 1, 26, 9, ((int)(lit * 24) << 24) | 0xFFAF30);
				rect(d, x + 7, y, 22, 7, ((int)(lit * 245) << 24) | 0xFFC15D);
				rect(d, x + 7, y, 22, 1, ((int)(lit * 245) << 24) | 0xFFE2A0);
			}
		}
		if (value > 0.015) {
			// The marker rises up to 198 units over the full value range.
			float y = bottom - 12 - value * 198;
			line(d, x + 9, y, x + 27, y, 2, LIGHT);
		}
		bolt(d, x + 18, bottom - 3, 15, GOLD);
		text(d, Math.round(value * 100) + "%", x + 18, bottom + 18, 18, GOLD, true);
		if (charging) {
			text(d, "LAUNCH", x + 18, bottom + 42, 10, MUTED, true);
		}
	}

	private static void dial(class_332 d, float x, float y, StatePayload s, float kmh) {
		// The dial sweeps 260 degrees from -220 to 40; the gold arc covers progress of that sweep,
		// and 11 ticks sit every 26 degrees, longer at indices 0, 5 and 10.
		arc(d, x, y, 66, -220, 40, 1, 0x9AAA7A39);
		arc(d, x, y, 60, -220, 40, 1, 0x806F542D);
		float progress = s.charging() ? s.launchCharge() : SpeedState.charge(s.multiplier(), s.level());
		arc(d, x, y, 67, -220, -220 + 260 * progress, 2.3F, GOLD);
		for (int i = 0; i <= 10; i++) {
			double a = Math.toRadians(-220 + i * 26);
			float inner = i % 5 == 0 ? 55 : 58;
			line(d, x + (float) Math.cos(a) * inner, y + (float) Math.sin(a) * inner, x + (float) Math.cos(a) * 62, y + (float) Math
				.sin(a) * 62, 0.8F, MUTED);
		}
		text(d, s.charging() ? "LAUNCH" : "SPEED", x, y - 31, 13, GOLD, true);
		text(d, s.charging() ? Math.round(s.launchCharge() * 100) + "%" : Integer.toString(Math.round(kmh)), x, y - 9, 30, LIGHT, true);
		text(d, s.charging() ? "RELEASE " + key(FlashSpeedClient.launch) : "KM/H", x, y + 29, 11, GOLD, true);
		bolt(d, x, y + 60, 16, GOLD);
	}

	/**
	 * Draws a clock icon when clock is true, otherwise the vibration figure, gold when on and
	 * muted when off.
	 */
	private static void ability(class_332 d, float x, float y, boolean clock, boolean on, String label, String key) {
		int color = on ? GOLD : MUTED;
		arc(d, x, y, 25, 0, 360, 1, color);
		if (on) {
			arc(d, x, y, 29, -95, 180, 1, 0x99FFB94D);
		}
		if (clock) {
			arc(d, x, y, 14, 0, 360, 1, color);
			line(d, x, y, x, y - 9, 1.5F, color);
			line(d, x, y, x + 7, y + 2, 1.5F, color);
			line(d, x - 5, y - 20, x + 5, y - 20, 1.5F, color);
			line(d, x, y - 20, x, y - 16, 1, color);
		} else {
			arc(d, x, y - 5, 6, 0, 360, 1, color);
			line(d, x - 9, y + 14, x - 6, y + 3, 1, color);
			line(d, x - 6, y + 3, x + 6, y + 3, 1, color);
			line(d, x + 6, y + 3, x + 9, y + 14, 1, color);
			for (int side : new int[] { -1, 1 }) {
				line(d, x + side * 15, y - 9, x + side * 18, y - 2, 1, color);
				line(d, x + side * 18, y - 2, x + side * 15, y + 8, 1, color);
			}
		}
		text(d, label, x, y + 37, 13, color, true);
		text(d, "[" + key + "]  " + (on ? "ON" : "OFF"), x, y + 56, 10, color, true);
	}

	private static void bolt(class_332 d, float x, float y, float size, int color) {
		line(d, x + size * 0.24F, y - size * 0.5F, x - size * 0.22F, y + size * 0.05F, 2, color);
		line(d, x - size * 0.22F, y + size * 0.05F, x + size * 0.16F, y - size * 0.02F, 2, color);
		line(d, x + size * 0.16F, y - size * 0.02F, x - size * 0.22F, y + size * 0.55F, 2, color);
	}

	private static void arc(class_332 d, float x, float y, float r, float start, float end, float width, int color) {
		// Splits the arc into segments of about 4 degrees, at least one; a 260-degree arc uses 65
		// segments.
		int count = Math.max(1, (int) Math.ceil(Math.abs(end - start) / 4));
		for (int i = 0; i < count; i++) {
			double a = Math.toRadians(start + (end - start) * i / count), b = Math.toRadians(start + (end - start) * (i + 1) / count);
			line(d, x + (float) Math.cos(a) * r, y + (float) Math.sin(a) * r, x + (float) Math.cos(b) * r, y + (float) Math
				.sin(b) * r, width, color);
		}
	}

	private static void text(class_332 d, String value, float x, float y, float height, int color, boolean centered) {
		color = theme(color);
		class_327 renderer = class_310.method_1551().field_1772;
		// The base glyph height is taken as 9 units, so height 18 draws text at double size;
		// centered text is shifted left by half its width.
		float scale = height / 9;
		d.method_51448().method_22903();
		d.method_51448().method_46416(x, y, 0.0F);
		d.method_51448().method_22905(scale, scale, 1.0F);
		d.method_25303(renderer, value, centered ? -renderer.method_1727(value) / 2 : 0, 0, color);
		d.method_51448().method_22909();
	}

	private static void rect(class_332 d, float x, float y, float w, float h, int color) {
		quad(d, x, y, x, y + h, x + w, y + h, x + w, y, color);
	}

	// Draws a thick line as a faint wide glow pass followed by a solid core pass
	private static void line(class_332 d, float x1, float y1, float x2, float y2, float width, int color) {
		float length = (float) Math.hypot(x2 - x1, y2 - y1);
		if (length < 0.001) {
			return;
		}
		// Unit normal of the segment, used to offset both edges by the half-width.
		float nx = -(y2 - y1) / length, ny = (x2 - x1) / length;
		for (int pass = 0; pass < 2; pass++) {
			float r = pass == 0 ? width * 1.8F : width * 0.5F;
			// The glow pass is 1.8 × width wide at one eighth of the alpha (0xFF becomes 31); the
			// core pass is 0.5 × width.
			int c = pass == 0 ? ((color >>> 24) / 8 << 24) | (color & 0xFFFFFF) : color;
			quad(d, x1 + nx * r, y1 + ny * r, x2 + nx * r, y2 + ny * r, x2 - nx * r, y2 - ny * r, x1 - nx * r, y1 - ny * r, c);
		}
	}

	// Recolors toward the lightning color, keeping brightness and letting pale shades fade to white
	private static int theme(int original) {
		if (!matchTheme) {
			return original;
		}
		// High, the brightest channel, scales the result; low, the dimmest, sets the white mix,
		// from 0 at 80 or below to 1 at 255. LIGHT has low 160, so white is (160 − 80) / 175 ≈
		// 0.46.
		float high = Math.max(original >> 16 & 255, Math.max(original >> 8 & 255, original & 255)) / 255F;
		float low = Math.min(original >> 16 & 255, Math.min(original >> 8 & 255, original & 255)) / 255F;
		float white = Math.clamp((low - 80 / 255F) / (175 / 255F), 0, 1);
		int red = Math.round(((themeRgb >> 16 & 255) * (1 - white) + 255 * white) * high);
		int green = Math.round(((themeRgb >> 8 & 255) * (1 - white) + 255 * white) * high);
		int blue = Math.round(((themeRgb & 255) * (1 - white) + 255 * white) * high);
		return original & 0xFF000000 | red << 16 | green << 8 | blue;
	}

	private static void quad(class_332 d, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, int color) {
		color = theme(color);
		// Vertices go through the current pose matrix, so the scale pushed in render() and text()
		// applies to quads too.
		Matrix4f matrix = d.method_51448().method_23760().method_23761();
		class_4588 out = d.method_51450().getBuffer(class_1921.method_51784());
		out.method_22918(matrix, x1, y1, 0).method_39415(color);
		out.method_22918(matrix, x2, y2, 0).method_39415(color);
		out.method_22918(matrix, x3, y3, 0).method_39415(color);
		out.method_22918(matrix, x4, y4, 0).method_39415(color);
	}
}
