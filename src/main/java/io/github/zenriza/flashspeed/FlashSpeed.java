/*
 * Runs the server side of the speed powers: a SpeedState per player, created on join, is changed
 * by four client packet receivers and advanced every server tick, and each change goes back as a
 * StatePayload to the player and everyone tracking them. The control receiver and the tick loop
 * both end by reapplying the speed modifier and the SpeedBenefits bonuses, then broadcasting.
 * Disconnect, respawn and server stop reset or drop entries.
 */
package io.github.zenriza.flashspeed;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2743;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class FlashSpeed implements ModInitializer {
    public static final String MOD_ID = "flashspeed";
    public static final class_2960 SPEED_ID = class_2960.method_60655(MOD_ID, "speed_boost");
    /**
     * Static so FlashTime can read it through state(); with no entry, the charge, level and colour
     * receivers and the tick loop skip the player.
     */
    private static final Map<UUID, SpeedState> STATES = new HashMap<>();
    private final Map<UUID, int[]> lastControls = new HashMap<>();

    public static SpeedState state(UUID id) {
        return STATES.get(id);
    }

    @Override
    public void onInitialize() {
        FlashSounds.initialize();
        PayloadTypeRegistry.playC2S().register(ChargePayload.ID, ChargePayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(ChargePayload.ID, (packet, context) -> {
            class_3222 player = context.player();
            SpeedState s = STATES.get(player.method_5667());
            if (s == null) return;
            // The cancel path is checked before held, so a cancelled packet clears the charge
            // whatever held says, and the state is still broadcast.
            if (packet.cancelled() || !canCharge(player) || !s.enabled) { s.cancelCharge(); broadcast(player, s); return; }
            // Release launches only for a positive amount, along the facing yaw with launchPower's
            // strength and the vertical motion kept: yaw 0 gives (0, y, power), yaw 90 gives
            // (-power, y, 0).
            if (packet.held()) { s.holdCharge(); player.method_18800(0, -0.08, 0); player.method_5728(false); }
            else { double amount = s.releaseCharge(); if (amount > 0) { double yaw = Math.toRadians(player.method_36454()); double power = SpeedState.launchPower(amount); player.method_18800(-Math.sin(yaw)*power, player.method_18798().field_1351, Math.cos(yaw)*power); player.field_6037 = true; player.field_13987.method_14364(new class_2743(player)); applySpeed(player, s.multiplier); } }
            broadcast(player, s);
        });

        PayloadTypeRegistry.playC2S().register(ControlPayload.ID, ControlPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(StatePayload.ID, StatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(LevelPayload.ID, LevelPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(LevelPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            SpeedState s = STATES.get(player.method_5667());
            // Levels outside 1 to SpeedState.LEVELS, or requests while powers are off, are dropped
            // without a broadcast.
            if (s != null && s.enabled && player.method_5805() && !player.method_7325() && payload.level() >= 1 && payload.level() <= SpeedState.LEVELS) {
                s.selectLevel(payload.level());
                broadcast(player, s);
            }
        });
        PayloadTypeRegistry.playC2S().register(ColorPayload.ID, ColorPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(ColorPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            SpeedState s = STATES.get(player.method_5667());
            // Only values with a zero top byte are stored: 0x00FF8800 passes, while 0xFFFF8800, a
            // negative int, is ignored.
            if (s != null && s.enabled && player.method_5805() && !player.method_7325() && (payload.rgb() & 0xFF000000) == 0) {
                s.lightningColor = payload.rgb(); broadcast(player, s);
            }
        });
        ServerPlayNetworking.registerGlobalReceiver(ControlPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            int action = payload.action();
            // The range check precedes any array access, so no code can index past the seven
            // cooldown slots.
            if (action < 0 || action > 6 || !player.method_5805() || player.method_7325()) return;
            int tick = context.server().method_3780();
            // Per-action cooldown of 4 ticks against repeated packets
            int[] controls = lastControls.computeIfAbsent(player.method_5667(), ignored -> new int[]{-20, -20, -20, -20, -20, -20, -20});
            // Slots start at -20 so each first press passes; after a press at tick 10, a repeat at
            // 12 is dropped and one at 14 is accepted.
            if (tick - controls[action] < 4) return;
            controls[action] = tick;
            SpeedState s = STATES.computeIfAbsent(player.method_5667(), ignored -> new SpeedState());
            switch (action) {
                // When enabled and vibrating, the toggle goes ahead only if WallPhasing.exit
                // returns true; the vibration case below uses the same gate.
                case ControlPayload.MODE -> { if (s.enabled && s.vibrating && !WallPhasing.exit(player)) return; s.toggle(); }
                case ControlPayload.FLASH_TIME -> { if (!s.enabled) { player.method_7353(class_2561.method_43471("message.flashspeed.enable_first"), true); return; } s.flashTime = !s.flashTime; }
                case ControlPayload.DOWN -> s.changeLevel(-1);
                case ControlPayload.UP -> s.changeLevel(1);
                case ControlPayload.SUIT -> s.suit = !s.suit;
                case ControlPayload.VIBRATION -> { if (!s.enabled) { player.method_7353(class_2561.method_43471("message.flashspeed.powers_required"), true); return; } if (s.vibrating && !WallPhasing.exit(player)) return; s.vibrating = !s.vibrating; }
                case ControlPayload.BODY_LIGHTNING -> s.bodyLightning = !s.bodyLightning;
            }
            // A level change while powers are off is reported as a message with the new level and
            // maximum(), cast to int.
            if (!s.enabled && (action == ControlPayload.DOWN || action == ControlPayload.UP)) player.method_7353(class_2561.method_43469("message.flashspeed.level_changed", s.level, (int) s.maximum()), true);
            applySpeed(player, s.multiplier);
            SpeedBenefits.apply(player, s);
            broadcast(player, s);
        });
        // Each tick per player: reset on the failed checks, decide running, handle charging and
        // the post-run slide, record position, then advance the state and push its effects.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                SpeedState s = STATES.get(player.method_5667());
                if (s == null) continue;
                if (!player.method_5805() || player.method_7325()) s.reset();
                boolean running = player.method_5624() && !player.method_5715() && !player.method_5765()
                        && !player.method_31549().field_7479 && !player.method_6128() && !player.method_5799();
                int sonicBefore = s.sonicSequence;
                double dx = s.positionKnown ? player.method_23317() - s.lastX : 0, dz = s.positionKnown ? player.method_23321() - s.lastZ : 0;
                // A charging player is held down and counted as not running, so both the slide
                // check and tick see a standing player.
                if (s.charging && canCharge(player)) { player.method_18800(0, -0.08, 0); player.method_5728(false); running = false; }
                boolean canCharge = canCharge(player), chargeBefore = s.charging;
                s.tickCharge(canCharge);
                // Slide after stopping a fast run, using the last running motion if the player barely moved this tick
                double slideX = dx*dx+dz*dz > 0.0004 ? dx : s.lastMotionX, slideZ = dx*dx+dz*dz > 0.0004 ? dz : s.lastMotionZ;
                // 0.0004 is a squared distance, 0.02 blocks per tick. Push is half the slide
                // length capped at 1.1: dx 0.6, dz 0.8 gives length 1.0, push 0.5, motion (0.3, y,
                // 0.4); the threshold also keeps len above zero for the division.
                if (s.enabled && s.wasRunning && !running && !s.charging && s.multiplier >= 6.0 && canCharge(player) && slideX*slideX+slideZ*slideZ > 0.0004 && !player.field_5976) { s.slideTicks = 12; double len=Math.sqrt(slideX*slideX+slideZ*slideZ), push=Math.min(1.1,len*.5); player.method_18800(slideX/len*push, player.method_18798().field_1351, slideZ/len*push); player.field_6037 = true; player.field_13987.method_14364(new class_2743(player)); }
                // The if covers only the slideTicks reset; the rest runs every tick, storing
                // motion only while running so a later slide uses the last running step.
                if (running || !canCharge(player) || player.field_5976) s.slideTicks = 0; s.wasRunning = running; s.lastMotionX = running ? dx : 0; s.lastMotionZ = running ? dz : 0; s.lastX = player.method_23317(); s.lastZ = player.method_23321(); s.positionKnown = true;
                s.tick(running && !s.charging);
                applySpeed(player, s.multiplier);
                SpeedBenefits.apply(player, s);
                SpeedBenefits.tickRecovery(player, s);
                // State goes out every second tick, and at once when the sonic sequence or
                // charging flag changed.
                if (server.method_3780() % 2 == 0 || sonicBefore != s.sonicSequence || chargeBefore != s.charging) broadcast(player, s);
                // Fast runners pull nearby dropped items along in their wake
                if (running && s.level >= 8 && s.perception < 0.99 && server.method_3780() % 3 == 0) { class_243 front = player.method_5828(1f).method_1021(-0.025*(s.level-7)); for (class_1542 item : player.method_51469().method_8390(class_1542.class, player.method_5829().method_1014(4), e -> e.method_5805() && !e.method_5765())) item.method_5762(front.field_1352, 0.01, front.field_1350); }
            }
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            SpeedState state = new SpeedState(); STATES.put(handler.field_14140.method_5667(), state); applySpeed(handler.field_14140, 1); SpeedBenefits.apply(handler.field_14140, state); broadcast(handler.field_14140, state);
        });
        // A new watcher gets the current state directly, since broadcasts reach only existing
        // trackers.
        EntityTrackingEvents.START_TRACKING.register((entity, player) -> { if (entity instanceof class_3222 other) { SpeedState s=STATES.get(other.method_5667()); if (s!=null) send(player,packet(other,s)); } });
        // Reset comes before the benefits call so bonuses follow the reset values, and the
        // broadcast comes before removal so trackers see it.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> { SpeedState state=STATES.get(handler.field_14140.method_5667()); if (state!=null) { state.reset(); broadcast(handler.field_14140,state);} applySpeed(handler.field_14140,1); if (state!=null) SpeedBenefits.apply(handler.field_14140, state); STATES.remove(handler.field_14140.method_5667()); lastControls.remove(handler.field_14140.method_5667()); });
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive)->{ SpeedState s=STATES.computeIfAbsent(newPlayer.method_5667(), ignored->new SpeedState()); s.reset(); applySpeed(newPlayer,1); SpeedBenefits.apply(newPlayer,s); broadcast(newPlayer,s); });
        // Clearing both maps on stop keeps a later server start in the same process from finding
        // old entries.
        ServerLifecycleEvents.SERVER_STOPPED.register(server->{ STATES.clear(); lastControls.clear(); });
    }
    /**
     * Argument order must match StatePayload's constructor; doubles are narrowed to float.
     */
    private static StatePayload packet(class_3222 p,SpeedState s){ return new StatePayload(p.method_5628(),s.enabled,s.flashTime,s.suit,s.vibrating,s.bodyLightning,s.level,(float)s.multiplier,s.lightningColor,(float)s.perception,s.sonicSequence,s.charging,(float)s.launchCharge,(float)s.chargeGlow,s.slideTicks); }
    /**
     * Any failed condition cancels a charge in the receiver and ends a slide in the tick loop.
     */
    private static boolean canCharge(class_3222 p){ return p.method_5805()&&!p.method_7325()&&p.method_24828()&&!p.method_5765()&&!p.method_6128()&&!p.method_31549().field_7479&&!p.method_5799()&&!p.method_5771(); }
    private static void broadcast(class_3222 player, SpeedState s) { StatePayload packet = packet(player, s); send(player, packet); for (class_3222 other : PlayerLookup.tracking(player)) send(other, packet); }
    private static void send(class_3222 receiver, StatePayload packet) { if (ServerPlayNetworking.canSend(receiver, StatePayload.ID)) ServerPlayNetworking.send(receiver, packet); }

    /**
     * Keeps one modifier under SPEED_ID worth multiplier - 1, so 3.0 gives 2.0; it returns early
     * when that already matches within 0.0001, and at 1.0001 or below it only removes the
     * modifier.
     */
    public static void applySpeed(class_3222 player, double multiplier) {
        class_1324 speed = player.method_5996(class_5134.field_23719);
        if (speed == null) return;
        class_1322 current = speed.method_6199(SPEED_ID);
        if (current != null && Math.abs(current.comp_2449() - (multiplier - 1)) < 0.0001) return;
        speed.method_6200(SPEED_ID);
        if (multiplier > 1.0001) speed.method_26835(new class_1322(SPEED_ID, multiplier - 1, class_1322.class_1323.field_6331));
    }
}
