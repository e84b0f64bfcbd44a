/*
 * Drives the client-side speed effects: sonic boom shockwave rings, a looping wind sound and trail
 * particles. boom() records a Boom stamped with the shared tick counter and plays its sound.
 * tick() advances that counter, expires booms after 14 ticks, keeps the wind loop in step with
 * Perception.intensity() and spawns particles. render() draws each live boom from its age, and
 * sonicPhase() exposes the same age for a boom near the local player. All state is static and
 * shared, and clear() resets it whenever the world or player is missing.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.FlashSounds;
import io.github.zenriza.flashspeed.StatePayload;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1101;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5819;
import net.minecraft.class_746;
import net.minecraft.class_9799;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class SpeedExperience {
	@Environment(EnvType.CLIENT)
	private record Boom(class_243 position, class_243 right, class_243 forward, int owner, long born) {}

	/**
	 * Oldest first: boom() caps the list at 8 and tick() prunes entries older than 14 ticks.
	 */
	private static final ArrayList<Boom> BOOMS = new ArrayList<>();
	private static final class_4597.class_4598 AIR = class_4597.method_22991(new class_9799(1024 * 32));
	/**
	 * Counts only unpaused ticks while a world and player exist; every boom age is measured
	 * against this clock, so clear() resetting it to 0 goes together with emptying BOOMS.
	 */
	private static long ticks;
	/**
	 * Tick at which the current wind loop was queued, used to give a new loop 25 ticks before it
	 * is checked for playing.
	 */
	private static long windStarted;

	private static Wind wind;
	private static class_1109 lastBoomSound;

	public static boolean sonicSoundPlaying() {
		return lastBoomSound != null && class_310.method_1551().method_1483().method_4877(lastBoomSound);
	}

	/**
	 * The wind is finished and stopped before its reference is dropped, so no loop is left playing
	 * after a reset.
	 */
	public static void clear() {
		BOOMS.clear();
		ticks = 0;
		lastBoomSound = null;
		if (wind != null) {
			wind.finish();
			class_310.method_1551().method_1483().method_4870(wind);
			wind = null;
		}
	}

	public static void boom(StatePayload state) {
		class_310 client = class_310.method_1551();
		if (client.field_1687 == null || client.field_1724 == null) {
			return;
		}
		// Returns silently if the entity id is not loaded on this client.
		class_1297 p = client.field_1687.method_8469(state.entityId());
		if (p == null) {
			return;
		}
		// Right is (cos, 0, sin) and forward is (-sin, 0, cos) of the yaw; for yaw 0, right is
		// (1,0,0) and forward is (0,0,1).
		double angle = Math.toRadians(p.method_36454());
		BOOMS.add(new Boom(
			p.method_19538().method_1031(0, 0.9, 0),
			new class_243(Math.cos(angle), 0, Math.sin(angle)),
			new class_243(-Math.sin(angle), 0, Math.cos(angle)),
			p.method_5628(),
			ticks
		));
		// A ninth boom evicts the oldest one.
		if (BOOMS.size() > 8) {
			BOOMS.removeFirst();
		}
		boolean local = p == client.field_1724;
		// The local player's own boom is played relative to the listener, others at the entity's position
		lastBoomSound = new class_1109(
			FlashSounds.SONIC_BOOM.method_14833(),
			class_3419.field_15248,
			1.0F,
			1.0F,
			class_1113.method_43221(),
			false,
			0,
			local ? class_1113.class_1114.field_5478 : class_1113.class_1114.field_5476,
			local ? 0.0 : p.method_23317(),
			local ? 0.0 : p.method_23318(),
			local ? 0.0 : p.method_23321(),
			local
		);
		client.method_1483().method_4873(lastBoomSound);
	}

	public static void tick(class_310 client) {
		if (client.field_1687 == null || client.field_1724 == null) {
			clear();
			return;
		}
		if (client.method_1493()) {
			return;
		}
		ticks++;
		// Fourteen ticks is the same lifetime render() and sonicPhase() divide by.
		BOOMS.removeIf(boom -> ticks - boom.born > 14);
		float intensity = Perception.intensity();
		// Wind needs both a perceptible intensity and a wind setting above zero.
		boolean audible = intensity > 0.005 && AppearanceConfig.wind() > 0;
		if (!audible && wind != null) {
			wind.finish();
			client.method_1483().method_4870(wind);
			wind = null;
		}
		// Restart the wind loop if it has stopped playing on its own
		if (audible && (wind == null || ticks - windStarted > 25 && !client.method_1483().method_4877(wind))) {
			if (wind != null) {
				wind.finish();
				client.method_1483().method_4870(wind);
			}
			wind = new Wind();
			windStarted = ticks;
			client.method_1483().method_22140(wind);
		}

		StatePayload s = ClientState.get(client.field_1724.method_5628());
		// Particles spawn only at level 7 or more, intensity above 0.01, and on every third tick.
		if (s == null || s.level() < 7 || intensity <= 0.01 || ticks % 3 != 0) {
			return;
		}
		class_746 p = client.field_1724;
		class_243 backwards = p.method_5828(1).method_1021(-1);
		class_5819 random = p.method_59922();
		// Random offset of up to one block either way horizontally and 0.2 to 1.5 blocks above the
		// feet; the particle drifts along the horizontal part of the reversed look vector.
		class_243 pos = p.method_19538().method_1031((random.method_43058() - 0.5) * 2, 0.2 + random.method_43058() * 1.3, (random.method_43058() - 0.5) * 2);
		client.field_1687.method_8406(class_2398.field_11207, pos.field_1352, pos.field_1351, pos.field_1350, backwards.field_1352 * 0.09, 0.01, backwards.field_1350 * 0.09);
		for (int i = 0; i < 4; i++) {
			// Samples 4 blocks in a 9 by 5 by 9 box: x and z offsets from -4 to 4, y from 0 to 4.
			class_2338 block = p.method_24515().method_10069(random.method_43048(9) - 4, random.method_43048(5), random.method_43048(9) - 4);
			class_2680 state = client.field_1687.method_8320(block);
			if (state.method_26164(class_3481.field_15503)) {
				client.field_1687.method_8406(
					new class_2388(class_2398.field_11217, state), block.method_10263() + 0.5, block.method_10264() + 0.5, block.method_10260() + 0.5,
					backwards.field_1352 * 0.12, 0.01, backwards.field_1350 * 0.12
				);
			}
		}
	}

	public static void render(WorldRenderContext context) {
		class_243 camera = context.camera().method_19326();
		float delta = context.tickCounter().method_60637(false);
		for (Boom boom : BOOMS) {
			// Age runs from 0 to 1 over 14 ticks, with the partial tick for smoothness; 7 ticks
			// plus delta 0.5 gives 0.536.
			float age = (ticks + delta - boom.born) / 14F;
			if (age < 0 || age > 1) {
				continue;
			}
			// Eases out from 0.4 at age 0 to 8.4 at age 1; at age 0.5 it is 0.4 + 8 × 0.75 = 6.4.
			float radius = 0.4F + 8F * (1 - (1 - age) * (1 - age));
			class_4588 vertices = AIR.getBuffer(LightningLayer.AIR_SHOCK);
			for (int layer = 0; layer < 3; layer++) {
				// Each of the 3 layers sits further behind along forward and has a larger radius
				// factor: 0.72, 0.86, then 1.0.
				class_243 center = boom.position.method_1020(boom.forward.method_1021(age + layer * 0.45));
				double r = radius * (0.72 + layer * 0.14);
				double width = 0.2 + age * 0.7;
				// Four bands span the ring width, with alpha weighted by sin(π·band/4), so the
				// innermost edge is transparent.
				for (int band = 0; band < 4; band++) {
					for (int i = 0; i < 72; i++) {
						double a = i * Math.PI * 2 / 72;
						double b = (i + 1) * Math.PI * 2 / 72;
						double inner = r - width + band * width * 0.5;
						double outer = inner + width * 0.5;
						float alpha = 0.15F * (1 - age) * (1 - layer * 0.18F) * AppearanceConfig.intensity();
						airVertex(vertices, center, boom.right, camera, a, inner, alpha * (float) Math.sin(Math.PI * band / 4));
						airVertex(vertices, center, boom.right, camera, b, inner, alpha * (float) Math.sin(Math.PI * band / 4));
						airVertex(vertices, center, boom.right, camera, b, outer, alpha * (float) Math.sin(Math.PI * (band + 1) / 4));
						airVertex(vertices, center, boom.right, camera, a, outer, alpha * (float) Math.sin(Math.PI * (band + 1) / 4));
					}
				}
			}
		}
		// Flushes every buffered vertex once, after all booms are queued.
		AIR.method_22993();
	}

	/**
	 * Places a point on a ring in the plane of right and vertical, adds a ±1.5% ripple, and makes
	 * it camera-relative so an identity matrix can be used; alpha is clamped to 0–255.
	 */
	private static void airVertex(class_4588 out, class_243 center, class_243 right, class_243 camera, double angle, double radius, float alpha) {
		double flutter = 1 + Math.sin(angle * 7 + radius * 3) * 0.015;
		var point = center.method_1019(right.method_1021(Math.cos(angle) * radius * flutter)).method_1031(0, Math.sin(angle) * radius * flutter, 0).method_1020(camera);
		out.method_22918(new Matrix4f(), (float)point.field_1352, (float)point.field_1351, (float)point.field_1350).method_1336(255, 255, 255, Math.clamp((int)(alpha * 255), 0, 255));
	}

	/**
	 * Scans newest first and returns the age of the first boom owned by the local player or within
	 * 12 blocks (squared distance 144), or -1 if there is none or no player.
	 */
	public static float sonicPhase(float delta) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null) {
			return -1;
		}
		for (int i = BOOMS.size() - 1; i >= 0; i--) {
			Boom boom = BOOMS.get(i);
			if (boom.owner == client.field_1724.method_5628() || boom.position.method_1025(client.field_1724.method_19538()) < 144) {
				return Math.clamp((ticks + delta - boom.born) / 14F, 0, 1);
			}
		}
		return -1;
	}

	@Environment(EnvType.CLIENT)
	private static final class Wind extends class_1101 {
		Wind() {
			super(FlashSounds.SPEEDFORCE_WIND, class_3419.field_15248, class_1113.method_43221());
			field_5446 = true;
			field_5451 = 0;
			field_18936 = true;
			field_5440 = class_1113.class_1114.field_5478;
			field_5442 = 0.01F;
		}

		/**
		 * Clears repeat before ending the instance so the loop cannot restart.
		 */
		void finish() {
			field_5446 = false;
			method_24876();
		}

		/**
		 * Ends itself once intensity reaches 0.001 or less; otherwise volume moves 12% per tick
		 * toward wind × intensity (0.01 toward 1.0 becomes 0.1288) and pitch is 0.8 + 0.5 ×
		 * intensity.
		 */
		@Override
		public void method_16896() {
			float amount = Perception.intensity();
			if (amount <= 0.001) {
				finish();
				return;
			}
			field_5442 += (AppearanceConfig.wind() * amount - field_5442) * 0.12F;
			field_5441 = 0.8F + amount * 0.5F;
		}

		@Override
		public boolean method_4785() {
			return true;
		}
	}
}
