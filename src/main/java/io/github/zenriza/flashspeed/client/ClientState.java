/*
 * Keeps the speed states received for each entity and derives the per-tick animation values that
 * renderers read. accept stores each payload and records when a suit is put on. It triggers a
 * sonic boom when sonicSequence rises, and sends the local level and colour settings when speed
 * turns on. tick runs once per unpaused client tick: it drops entries for entities no longer in
 * the world, eases six pose channels and a gait phase for every player, spawns slide particles and
 * eases the local FOV values. The readers interpolate between the previous and current tick values
 * with tickDelta. accept and tick both call ensureWorld first, so a world change clears this class
 * and the other client systems.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.ColorPayload;
import io.github.zenriza.flashspeed.LevelPayload;
import io.github.zenriza.flashspeed.SpeedState;
import io.github.zenriza.flashspeed.StatePayload;
import io.github.zenriza.flashspeed.vfx.SuitMotion;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;

/**
 * Client-side registry of synced speed states and per-player animation values.
 * Everything is reset when the loaded world changes.
 */
@Environment(EnvType.CLIENT)
public final class ClientState {

    /**
     * Keyed by entity id; tick removes an entry once method_8469 returns null for that id.
     */
    private static final Map<Integer, StatePayload> STATES = new HashMap<>();

    /**
     * The world last seen, compared by reference in ensureWorld.
     */
    private static class_638 world;

    /**
     * Holds the visualTicks value at which a known payload changed suit from false to true.
     */
    private static final Map<Integer, Long> SUIT_START = new HashMap<>();
    /**
     * Each value is [previous tick, current tick], both in radians of gait.
     */
    private static final Map<Integer, double[]> RUN_PHASE = new HashMap<>();
    /**
     * Each value holds 12 floats: a previous/current pair for each of the six poses in order.
     */
    private static final Map<Integer, float[]> MOTION = new HashMap<>();
    /**
     * Counts only ticks that pass the checks in tick, so suit progress freezes while paused.
     */
    private static long visualTicks;

    /** {@code pose}: 0 sprint, 1 slide, 2 charge-effect residue, 3 charging, 4 air, 5 idle.
     *  Each pose keeps its previous and current tick value, interpolated by {@code tickDelta}.
     *  The charging pose is forced to full while the local launch is locked or a remote player charges. */
    public static float motion(final int entity, final int pose, final float tickDelta) {
        final StatePayload state = get(entity);
        final class_746 localPlayer = class_310.method_1551().field_1724;
        if (pose == 3 && ((localPlayer != null && localPlayer.method_5628() == entity && LaunchControl.locked())
                || (state != null && state.charging()
                && (localPlayer == null || localPlayer.method_5628() != entity)))) {
            return 1.0F;
        }
        final float[] poses = MOTION.get(entity);
        // For pose 1 this reads indices 2 and 3; with values 0.2 and 0.6 at tickDelta 0.5 it
        // returns 0.4. An entity that has not been ticked yet reads 0.
        return poses == null ? 0.0F : poses[pose * 2] + (poses[pose * 2 + 1] - poses[pose * 2]) * tickDelta;
    }

    public static float chargeEffect(final int entity) {
        // A tickDelta of 1 returns the current tick's value with no interpolation.
        return motion(entity, 2, 1.0F);
    }

    public static void accept(final StatePayload state) {
        ensureWorld();
        // put returns the replaced payload, which is null on the first payload for an entity.
        final StatePayload previous = STATES.put(state.entityId(), state);
        VibrationAudio.transition(previous, state);
        // A suit start is recorded only on a change from a known unsuited payload. A first payload
        // that is already suited leaves no entry, so suitProgress returns 1.
        if (!state.suit()) {
            SUIT_START.remove(state.entityId());
        } else if (previous != null && !previous.suit()) {
            SUIT_START.put(state.entityId(), visualTicks);
        }

        final class_746 player = class_310.method_1551().field_1724;
        // Needs a previous payload, so the first payload seen never triggers a boom.
        if (previous != null && state.sonicSequence() > previous.sonicSequence()) {
            SpeedExperience.boom(state);
        }
        // For the local player, the local level is sent when speed turns on and the server's level
        // differs. Otherwise a level change from the server is saved locally.
        if (player != null && player.method_5628() == state.entityId()) {
            if (state.enabled() && (previous == null || !previous.enabled())
                    && state.level() != AppearanceConfig.level()
                    && ClientPlayNetworking.canSend(LevelPayload.ID)) {
                ClientPlayNetworking.send(new LevelPayload(AppearanceConfig.level()));
            } else if (previous != null && previous.level() != state.level()) {
                // The server changed our level; remember it locally.
                AppearanceConfig.saveLevel(state.level());
            }
        }
        // When speed is first enabled, push the locally configured lightning color if it differs.
        if (player != null && player.method_5628() == state.entityId() && state.enabled()
                && (previous == null || !previous.enabled())
                && state.lightningColor() != AppearanceConfig.color()
                && ClientPlayNetworking.canSend(ColorPayload.ID)) {
            ClientPlayNetworking.send(new ColorPayload(AppearanceConfig.color()));
        }
    }

    public static StatePayload get(final int entityId) {
        return STATES.get(entityId);
    }

    public static boolean suited(final int entityId) {
        final StatePayload state = get(entityId);
        return state != null && state.suit();
    }

    public static float suitProgress(final int entityId, final float tickDelta) {
        if (!suited(entityId)) {
            return 0.0F;
        }
        final Long start = SUIT_START.get(entityId);
        if (start == null) {
            return 1.0F; // already worn when we first saw them — no suit-up animation
        }
        // Elapsed time is visualTicks + tickDelta − start; for example, 10 ticks after suiting
        // with tickDelta 0.5, 10.5 is passed.
        return SuitMotion.progress(
                visualTicks + tickDelta - start);
    }

    /** Gait phase interpolated between the last two ticks. */
    public static float runPhase(final int entityId, final float tickDelta) {
        final double[] phase = RUN_PHASE.get(entityId);
        // Returns 0 for entities that tick has not reached yet.
        return phase == null ? 0.0F : (float) (phase[0] + (phase[1] - phase[0]) * tickDelta);
    }

    /**
     * Clears all client state when the loaded world has changed.
     */
    public static void ensureWorld() {
        final class_638 current = class_310.method_1551().field_1687;
        // Moving to or from a null world also counts as a change.
        if (current != world) {
            clear();
            world = current;
        }
    }

    public static void clear() {
        VibrationAudio.clear();
        SparksAudio.clear();
        SpeedExperience.clear();
        NativeBubbleLightning.clear();
        FlashBubble.clear();
        AmbientAura.clear();
        LaunchControl.clear();
        SpeedHud.clear();
        STATES.clear();
        SUIT_START.clear();
        RUN_PHASE.clear();
        MOTION.clear();
        visualTicks = 0L;
        fovBoost = 0.0F;
        fovCharge = 0.0F;
        LightningVfx.clear();
        // With world null, the next ensureWorld call against a loaded world clears everything once
        // more before storing it.
        world = null;
    }

    public static void tick() {
        ensureWorld();
        final class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }
        // While method_1493 is true, counters and easing freeze along with visualTicks.
        if (client.method_1493()) {
            return;
        }
        visualTicks++;
        // STATES is pruned first; the other maps are then cut to its remaining keys.
        STATES.keySet().removeIf(id -> client.field_1687.method_8469(id) == null);
        SUIT_START.keySet().retainAll(STATES.keySet());
        RUN_PHASE.keySet().retainAll(STATES.keySet());
        MOTION.keySet().retainAll(STATES.keySet());
        for (final class_742 peer : client.field_1687.method_18456()) {
            final StatePayload peerState = get(peer.method_5628());
            final float[] pose = MOTION.computeIfAbsent(peer.method_5628(), ignored -> new float[12]);
            final boolean quickening = peerState != null && peerState.enabled()
                    && !peer.method_5765() && !peer.method_6128() && !peer.method_5799();
            // Vertical orbit/charge motion must not be read as ground locomotion.
            final boolean locomoting = Math.hypot(peer.method_23317() - peer.field_6038,
                    peer.method_23321() - peer.field_5989) > 0.01D;
            // The sprint target maps the multiplier onto 0–1 over the range 1–9: a multiplier of 5
            // gives 0.5.
            final float target = quickening && locomoting && peer.method_5624() && !peerState.charging()
                    ? Math.clamp((peerState.multiplier() - 1.0F) / 8.0F, 0.0F, 1.0F)
                    : 0.0F;
            // Slide reaches full at 5 slide ticks; 2 ticks give 0.4.
            final float slideTarget = quickening && peerState.slideTicks() > 0
                    ? Math.min(1.0F, peerState.slideTicks() / 5.0F) : 0.0F;
            final float chargeTarget = peerState != null ? peerState.chargeGlow() : 0.0F;
            final float airTarget = quickening && !peer.method_24828()
                    && !peer.method_31549().field_7479 ? 1.0F : 0.0F;
            final float idleTarget = quickening && peer.method_24828() && !locomoting
                    && !peer.method_5715() && !peerState.charging() ? 1.0F : 0.0F;
            final float[] poseTargets = {target, slideTarget, chargeTarget,
                    peerState != null && peerState.charging() ? 1.0F : 0.0F, airTarget, idleTarget};
            // The current value moves into the previous slot, then eases toward the target at 0.45
            // for slide, 0.35 for charging and 0.2 otherwise. At 0.2 from 0 toward 1, it reads
            // 0.2, 0.36 and 0.488 over three ticks.
            for (int i = 0; i < poseTargets.length; i++) {
                pose[i * 2] = pose[i * 2 + 1];
                final float rate = i == 1 ? 0.45F : (i == 3 ? 0.35F : 0.2F);
                pose[i * 2 + 1] += (poseTargets[i] - pose[i * 2 + 1]) * rate;
            }
            // While sliding on the ground, every other tick emits two particles of the block
            // below, spread ±0.25 around the feet.
            if (slideTarget > 0.1F && peer.method_24828() && peer.field_6012 % 2 == 0) {
                final class_2680 under = client.field_1687.method_8320(
                        peer.method_24515().method_10074());
                if (!under.method_26215()) {
                    for (int grain = 0; grain < 2; grain++) {
                        client.field_1687.method_8406(
                                new class_2388(class_2398.field_11217, under),
                                peer.method_23317() + (peer.method_59922().method_43058() - 0.5D) * 0.5D,
                                peer.method_23318() + 0.08D,
                                peer.method_23321() + (peer.method_59922().method_43058() - 0.5D) * 0.5D,
                                0.0D, 0.035D, 0.0D);
                    }
                }
            }
            final double[] runPhase = RUN_PHASE.computeIfAbsent(peer.method_5628(),
                    ignored -> new double[2]);
            runPhase[0] = runPhase[1];
            // Per-tick step: multiplier 6.5 gives 0.65 + 2.55 × 0.5 = 1.925, 12 gives 3.2, and 24
            // or more gives 4.0.
            if (peerState != null && peerState.enabled() && peerState.multiplier() > 1.1D
                    && peer.method_5624()) {
                // The gait speeds up with the multiplier and keeps rising above 12x.
                runPhase[1] += 0.65D
                        + 2.55D * Math.clamp((peerState.multiplier() - 1.0F) / 11.0D, 0.0D, 1.0D)
                        + 0.80D * Math.clamp((peerState.multiplier() - 12.0F) / 12.0D, 0.0D, 1.0D);
            } else {
                // Off speed, the phase is set directly from field_42108.method_48569() × 0.6662;
                // the previous slot still smooths the jump.
                runPhase[1] = peer.field_42108.method_48569() * 0.6662D;
            }
        }
        final StatePayload own = get(client.field_1724.method_5628());
        // fovCharge eases 15% per tick toward 0 to 1 over a multiplier of 1 to 12.
        final float chargeTarget = own != null && own.enabled()
                ? Math.clamp((own.multiplier() - 1.0F) / 11.0F, 0.0F, 1.0F) : 0.0F;
        fovCharge += (chargeTarget - fovCharge) * 0.15F;
        // Ease towards the larger of the speed and charge FOV boosts.
        final float fovTarget = Math.max(
                own != null && own.enabled() ? SpeedState.fovBoost(
                        own.level(), own.multiplier()) : 0.0F,
                chargeEffect(client.field_1724.method_5628()) * 1.3F)
                * AppearanceConfig.intensity();
        // Each tick closes 10% of the gap, so from 0 toward 1 it reads 0.1, 0.19, then 0.271.
        fovBoost += (fovTarget - fovBoost) * 0.1F;
    }

    /**
     * Public so other code can read them; clear resets both to 0.
     */
    public static float fovCharge;
    public static float fovBoost;
}
